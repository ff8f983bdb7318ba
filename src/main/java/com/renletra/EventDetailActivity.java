/*
 * Shows one event, read from Share.selectedEvent, in the shared detail layout with the favourite
 * box hidden.
 */
package com.renletra;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renletra.Util.Share;
import com.renletra.model.EventModel;

public class EventDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Share.selectedEvent must be set before this activity starts, or getTitle fails on null;
        // the "" + below turns a null title or description into the text "null".
        EventModel event = Share.selectedEvent;
        ((TextView) findViewById(R.id.tv_title)).setText("" + event.getTitle());
        ((TextView) findViewById(R.id.tv_description)).setText("" + event.getDescription());
        // Events are not kept as favourites.
        findViewById(R.id.chk_favorite).setVisibility(View.GONE);
    }
}
