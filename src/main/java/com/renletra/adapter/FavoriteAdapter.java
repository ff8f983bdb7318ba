/*
 * Shows the stored favourite facts as rows whose checkbox starts checked. Unticking one asks for
 * confirmation: on Yes the fact is deleted from the favourites table and dropped from the list,
 * and on No the tick is put back. Tapping a title stores a copy of the fact in Share.selectedFacts
 * and starts FactDetailActivity.
 */
package com.renletra.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletra.FactDetailActivity;
import com.renletra.R;
import com.renletra.Util.Share;
import com.renletra.database.DBAdapter;
import com.renletra.model.Facts;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {

    private List<Facts> itemList;
    private Context context;
    private DBAdapter db;

    public FavoriteAdapter(Context context, List<Facts> itemList) {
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
            final Facts facts = itemList.get(position);

            // Every row here is a favourite, so the box is always set checked; no change listener
            // is attached, so this call on a recycled holder touches no database row.
            holder.chk_favorite.setChecked(true);
            holder.tv_fact_title.setText("" + facts.getTitle());

            // A CheckBox flips its checked state before its click listener runs, so a tap on a
            // ticked box arrives here already unchecked.
            holder.chk_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure disliked.");
                    // Not cancelable, so Back or an outside tap cannot dismiss the dialog and
                    // leave the box unticked while the fact is still stored.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // position is the value captured at bind time; notifyDataSetChanged
                            // rebinds every row, so the listeners get fresh positions after a
                            // removal shifts later items up. For example, removing index 1 of
                            // three items moves the old index 2 to index 1.
                            if (!holder.chk_favorite.isChecked()) {
                                db.open();
                                db.deleteFavorite(facts.getId());
                                db.close();
                                itemList.remove(position);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            holder.chk_favorite.setChecked(true);
                        }
                    });
                    builder.show();
                }
            });

            holder.tv_fact_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new Facts object with the same fields, so the detail screen gets an object
                    // separate from the list item.
                    Share.selectedFacts = new Facts(facts.getId(), facts.getTitle(),
                            facts.getDescription(), facts.isFavourite());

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
