/*
 * Lists events in a RecyclerView backed by the static list Share.mListEvents, so the data outlives
 * this fragment. It reloads only when that list is empty or the refresh text is tapped. Fresh data
 * comes from Urls.EVENT_DATAS; each success wipes the Facts table and writes every event back into
 * it, and when offline the list is rebuilt from that table instead. onResume drives the flow: it
 * binds an adapter to the shared list and then loads from the network or the database. A snackbar
 * offers a retry that repeats the refresh tap.
 */
package com.renletra.fragment;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renletra.R;
import com.renletra.Util.NetworkManager;
import com.renletra.Util.Share;
import com.renletra.Util.Urls;
import com.renletra.adapter.EventAdapter;
import com.renletra.database.DBAdapter;
import com.renletra.model.EventModel;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFragment extends Fragment {

    private CoordinatorLayout coordinatorLayout;
    private TextView tv_refresh;
    private RecyclerView rv_event;
    private LinearLayoutManager mLinearLayoutManager;
    private EventAdapter eventAdapter;
    private ProgressDialog pd;
    /**
     * Used by the network callback to rewrite the Facts table. It is set in onCreateView, which
     * runs before onResume or a refresh tap can start a request.
     */
    private DBAdapter db;

    private static final String TAG = EventFragment.class.getSimpleName();

    public static EventFragment newInstance() {
        Bundle b = new Bundle();
        EventFragment fragment = new EventFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.event_fragment, container, false);
        initView(v);
        initViewAction();
        db = new DBAdapter(getActivity());
        return v;
    }

    private void initView(View v) {
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        tv_refresh = (TextView) v.findViewById(R.id.tv_refresh);
        rv_event = (RecyclerView) v.findViewById(R.id.rv_event);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rv_event.setLayoutManager(mLinearLayoutManager);
    }


    private void initViewAction() {

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before reloading so the response replaces the old events
                // instead of being appended to them. When offline it stays empty, and the next
                // onResume tries again.
                Share.mListEvents.clear();
                if (NetworkManager.isInternetConnected(getActivity())) {
                    loadAPIDataEvent();
                } else {
                    showSnackInternet();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on every resume picks up changes made to the shared list while the
        // fragment was away.
        eventAdapter = new EventAdapter(getActivity(), Share.mListEvents);
        rv_event.setAdapter(eventAdapter);
        // Dismisses a dialog still showing from a request started before the fragment was paused.
        if (pd != null && pd.isShowing())
            pd.cancel();

        // Only an empty list triggers loading; a list filled on an earlier visit is shown as it
        // is.
        if (Share.mListEvents.size() == 0) {
            Share.mListEvents.clear();
            if (NetworkManager.isInternetConnected(getActivity())) {
                loadAPIDataEvent();
            } else {
                // The offline fallback reads the rows saved by the last successful request.
                loadDataFromDB();
                showSnackInternet();
            }
        }
    }


    private void showSnackInternet() {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry reuses the refresh handler, so it clears the list and checks the
                        // connection again.
                        tv_refresh.performClick();
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // Recolours the message view from the support design library and stretches the bar to the
        // full width of the CoordinatorLayout.
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        sbView.setLayoutParams(params);
        snackbar.show();
    }


    private void loadDataFromDB() {

        try {
            // This local adapter shadows the field. getAllFacts opens the shared connection, and
            // close() below releases it after the cursor is closed.
            DBAdapter db = new DBAdapter(getActivity());
            Share.mListEvents.clear();

            Cursor cursor = db.getAllFacts();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Columns 1 to 3 are fid, title and description, so the event gets the server
                    // id, not the row id.
                    EventModel event = new EventModel(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    Log.e(TAG, "facts : " + event.toString());
                    Share.mListEvents.add(event);
                } while (cursor.moveToNext());
            } else {
                Log.e(TAG, "Cursor null ");
            }
            if (cursor != null) cursor.close();
            db.close();
            // The adapter from onResume already wraps Share.mListEvents, so a notify is enough to
            // show the added rows.
            eventAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void loadAPIDataEvent() {
        try {
            pd = ProgressDialog.show(getActivity(), "", "Loading...", false, false);
            pd.show();
            AsyncHttpClient clients = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            clients.get(Urls.EVENT_DATAS, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    pd.cancel();
                    try {
                        // The success field is compared as text, so only "true" counts; any other
                        // value leaves both the list and the table unchanged.
                        if (response.getString("success").equals("true")) {
                            // Old rows are removed first so the table holds only this response.
                            // Each insertFacts call then opens and closes the connection for its
                            // single row.
                            db.deleteFacts();
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                EventModel event = new EventModel(object.getString("id"), object.getString("title"), object.getString("description"));
                                Share.mListEvents.add(event);
                                // Saved with isFavorite false; a repeated id within the response
                                // updates the earlier row instead of adding another one.
                                db.insertFacts(object.getString("id"), object.getString("title"), object.getString("description"), false);
                            }

                            // A fresh adapter is set because the shared list was filled without a
                            // notify.
                            eventAdapter = new EventAdapter(getActivity(), Share.mListEvents);
                            rv_event.setAdapter(eventAdapter);

                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Failures only dismiss the dialog; after a refresh tap the list stays empty.
                    pd.cancel();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    pd.cancel();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    pd.cancel();
                }
            });
        } catch (Exception ex) {
        }
    }


}
