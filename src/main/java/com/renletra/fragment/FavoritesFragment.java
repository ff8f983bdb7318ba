/*
 * Shows the favourites stored in the Favorite table and rebuilds its own list from the database
 * every time the fragment resumes. onCreateView only sets up the RecyclerView. onResume then reads
 * every favourite row into mList and binds a new FavoriteAdapter over it, so changes made on other
 * screens appear on return. No network request is made here.
 */
package com.renletra.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renletra.R;
import com.renletra.adapter.FavoriteAdapter;
import com.renletra.database.DBAdapter;
import com.renletra.model.Facts;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    private CoordinatorLayout coordinatorLayout;
    private RecyclerView rv_facts;
    private LinearLayoutManager mLinearLayoutManager;
    private FavoriteAdapter factsAdapter;
    /**
     * Owned by this fragment, unlike the static lists of the other tabs; it is cleared and
     * refilled on each load.
     */
    private List<Facts> mList = new ArrayList<>();


    private static final String TAG = FavoritesFragment.class.getSimpleName();

    public static FavoritesFragment newInstance() {
        Bundle b = new Bundle();
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favorites_fragment, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        rv_facts = (RecyclerView) v.findViewById(R.id.rv_facts);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rv_facts.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Loads the rows first, then builds the adapter over the filled list, so no notify is needed.
     */
    private void initViewAction() {
        loadDataFromDB();
        factsAdapter = new FavoriteAdapter(getActivity(), mList);
        rv_facts.setAdapter(factsAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not once in onCreateView, keeps the screen in step with the
        // Favorite table.
        initViewAction();
    }

    private void loadDataFromDB() {

        try {
            // getAllFavorite opens the shared connection; close() below releases it once the
            // cursor is closed.
            DBAdapter db = new DBAdapter(getActivity());
            mList.clear();
            Cursor cursor = db.getAllFavorite();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Columns 1 to 3 are fid, title and description; the last argument is true
                    // because every row in this table is a favourite.
                    Facts facts = new Facts(cursor.getString(1), cursor.getString(2), cursor.getString(3), true);
                    Log.e(TAG, "facts : " + facts.toString());
                    mList.add(facts);
                } while (cursor.moveToNext());
            } else {
                // An empty table leaves mList empty, and the screen shows no rows.
                Log.e(TAG, "Cursor null ");
            }
            if (cursor != null) cursor.close();
            db.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
