/*
 * Hosts four screens (facts, events, favourites and about us) as fragments swapped into
 * R.id.container when the matching button is clicked. On first creation it shows the facts screen.
 * After recreation, the fragment manager restores whichever fragment was shown. Each click builds
 * a new fragment and replaces the current one without adding to the back stack, so Back does not
 * step through screens.
 */
package com.renletra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renletra.fragment.AboutUsFragment;
import com.renletra.fragment.EventFragment;
import com.renletra.fragment.FavoritesFragment;
import com.renletra.fragment.HomeFragment;

import java.io.InputStream;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    /** A bundled database for importdatabase.copyDataBase to copy; none is bundled yet. */
    public static InputStream databaseInputStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_facts).setOnClickListener(this);
        findViewById(R.id.btn_events).setOnClickListener(this);
        findViewById(R.id.btn_favorites).setOnClickListener(this);
        findViewById(R.id.btn_aboutus).setOnClickListener(this);
        // A non-null bundle means the activity is being recreated; adding HomeFragment here would
        // replace the fragment the manager just restored.
        if (savedInstanceState == null) {
            showFragment(HomeFragment.newInstance());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_events) {
            showFragment(EventFragment.newInstance());
        } else if (v.getId() == R.id.btn_favorites) {
            showFragment(FavoritesFragment.newInstance());
        } else if (v.getId() == R.id.btn_aboutus) {
            showFragment(AboutUsFragment.newInstance());
        } else {
            // btn_facts has no branch of its own and lands here, as would any other id.
            showFragment(HomeFragment.newInstance());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
