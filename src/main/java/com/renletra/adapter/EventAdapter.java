/*
 * Shows a list of EventModel items as rows that each display the event's title. Tapping a title
 * stores that event in Share.selectedEvent and then starts EventDetailActivity, so the event is
 * handed over through that static field rather than through the intent. The list is kept by
 * reference, not copied, so changes to it need a notify call before they show.
 */
package com.renletra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletra.EventDetailActivity;
import com.renletra.R;
import com.renletra.Util.Share;
import com.renletra.database.DBAdapter;
import com.renletra.model.EventModel;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {

    private List<EventModel> itemList;
    private Context context;
    private DBAdapter db;

    public EventAdapter(Context context, List<EventModel> itemList) {
        this.context = context;
        this.itemList = itemList;
        db = new DBAdapter(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return itemList != null ? itemList.size() : 0;
    }

    public EventModel getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_ attributes on row_event's root, so the
        // RecyclerView gives the row its own default layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_event, null, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final EventModel eventModel = itemList.get(position);
            holder.tv_fact_title.setText("" + eventModel.getTitle());

            holder.tv_fact_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before startActivity so the shared field already holds this event when
                    // the detail screen starts.
                    Share.selectedEvent = eventModel;

                    Intent intent = new Intent(context, EventDetailActivity.class);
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

        public MyViewHolder(View view) {
            super(view);

            tv_fact_title = (TextView) view.findViewById(R.id.tv_fact_title);
            ll_row = (LinearLayout) view.findViewById(R.id.ll_row);

        }
    }
}
