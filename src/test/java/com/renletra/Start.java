package com.renletra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app, HomeActivity, under Robolectric and prints the texts its first screen shows:
 * mvn -q test -Dtest=Start -Dapi.domain=http://127.0.0.1:8080/
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void printFirstScreen() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // Waits for the first screen's request, so the printed texts include the loaded rows.
        waitForAnswer();
        for (TextView view : views(activity.findViewById(android.R.id.content), View.NO_ID)) {
            if (view.getText().length() > 0) {
                System.out.println(view.getText());
            }
        }
    }

    /** Runs the main looper until the loading dialog that the last request showed is closed. */
    static void waitForAnswer() {
        // 200 tries, 50 ms apart, give the API about 10 seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            // Runs the work posted to the main looper, including the app's handling of each
            // answer.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog ever shown also counts as done, so screens that show none don't wait.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no answer from the API");
    }

    /** The shown TextViews (buttons and check boxes too) under root with the given id, or all for NO_ID. */
    static List<TextView> views(View root, int id) {
        List<TextView> views = new ArrayList<TextView>();
        // Hidden or gone views and all their children are skipped, such as the event detail's
        // favourite box.
        if (root.getVisibility() != View.VISIBLE) {
            return views;
        }
        if (root instanceof TextView && (id == View.NO_ID || root.getId() == id)) {
            views.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return views;
    }
}
