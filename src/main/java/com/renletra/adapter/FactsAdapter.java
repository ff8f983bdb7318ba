/*
 * Shows a list of Facts as rows with a title and a favourite checkbox, and keeps the checkbox in
 * step with the favourites table through DBAdapter. On every bind the fact's favourite flag is
 * refreshed from the table and the box is set to match it. Toggling the box adds or removes the
 * table row. Tapping the title stores the fact in Share.selectedFacts and starts
 * FactDetailActivity.
 */
package com.renletra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletra.FactDetailActivity;
import com.renletra.R;
import com.renletra.Util.Share;
import com.renletra.database.DBAdapter;
import com.renletra.model.Facts;

import java.util.List;

public class FactsAdapter extends RecyclerView.Adapter<FactsAdapter.MyViewHolder> {

    private List<Facts> itemList;
    private Context context;
    private DBAdapter db;

    public FactsAdapter(Context context, List<Facts> itemList) {
        this.context = context;
        this.itemList = itemList;
        db = new DBAdapter(context);
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    public Facts getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_facts, null, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Removes the listener left by the row's previous binding first; otherwise the
            // setChecked calls below would fire it for whichever fact the recycled holder showed
            // before, and would insert or delete that fact's favourite.
            holder.chk_favorite.setOnCheckedChangeListener(null);
            final Facts facts = itemList.get(position);
            // A checkFavorite result of -1 is taken to mean the id is not in the table; any other
            // value means it is stored.
            if (db.checkFavorite(facts.getId()) != -1) {
                facts.setFavourite(true);
            } else {
                facts.setFavourite(false);
            }

            if (facts.isFavourite()) {
                holder.chk_favorite.setChecked(true);
            } else {
                holder.chk_favorite.setChecked(false);
            }

            holder.chk_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Decides from the table, not from isChecked: a stored fact is deleted, and
                    // any other fact is inserted with its id, title and description.
                    if (db.checkFavorite(facts.getId()) != -1) {
                        db.open();
                        db.deleteFavorite(facts.getId());
                        db.close();
                        facts.setFavourite(false);
                    } else {
                        db.insertFavorite(facts.getId(),facts.getTitle(),facts.getDescription());
                    }

                }
            });

            holder.tv_fact_title.setText("" + facts.getTitle());

            holder.tv_fact_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the list's own Facts object, not a copy, so changes made through
                    // Share.selectedFacts also show in this list.
                    Share.selectedFacts = facts;

                    Intent intent = new Intent(context, FactDetailActivity.class);
                    context.startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_fact_title;
        public LinearLayout ll_row;
        public CheckBox chk_favorite;

        public MyViewHolder(View view) {
            super(view);

            tv_fact_title = (TextView) view.findViewById(R.id.tv_fact_title);
            ll_row = (LinearLayout) view.findViewById(R.id.ll_row);
            chk_favorite = (CheckBox) view.findViewById(R.id.chk_favorite);

        }
    }
}
