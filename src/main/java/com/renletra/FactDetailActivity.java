/*
 * Shows the fact held in Share.selectedFacts and lets its check box add it to or remove it from
 * the favourites table through DBAdapter. The same Facts object gets its favourite flag updated on
 * each change, so a fact's box state and its flag move together.
 */
package com.renletra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renletra.Util.Share;
import com.renletra.database.DBAdapter;
import com.renletra.model.Facts;

public class FactDetailActivity extends Activity {

    private DBAdapter db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        db = new DBAdapter(this);
        final Facts facts = Share.selectedFacts;
        ((TextView) findViewById(R.id.tv_title)).setText("" + facts.getTitle());
        ((TextView) findViewById(R.id.tv_description)).setText("" + facts.getDescription());

        CheckBox chk_favorite = (CheckBox) findViewById(R.id.chk_favorite);
        // The box starts checked when checkFavorite returns anything but -1. This runs before the
        // listener is attached, so setting the first state writes nothing to the database.
        chk_favorite.setChecked(db.checkFavorite(facts.getId()) != -1);
        chk_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    db.insertFavorite(facts.getId(), facts.getTitle(), facts.getDescription());
                } else {
                    db.open();
                    db.deleteFavorite(facts.getId());
                    db.close();
                }
                // This changes the shared object that Share.selectedFacts points to, so other code
                // holding it sees the new state without reading the table.
                facts.setFavourite(isChecked);
            }
        });
    }
}
