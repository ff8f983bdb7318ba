/*
 * Runs the app end to end under Robolectric against a JDK HttpServer on the loopback address. That
 * server answers each path from the answers map, and it sets the api.domain property to its own
 * address. Each test fills the map through serve or by hand, starts HomeActivity and clicks its
 * buttons. It waits with waitForAnswer until the loading dialog closes, then reads the TextViews
 * of the shown fragment and the DBAdapter tables. Network state is switched through the
 * ConnectivityManager shadow, and Share's static lists are emptied before each test.
 */
package com.renletra;

import static com.renletra.Start.views;
import static com.renletra.Start.waitForAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renletra.Util.Share;
import com.renletra.Util.SharedPrefs;
import com.renletra.database.DBAdapter;
import com.renletra.fragment.AboutUsFragment;
import com.renletra.fragment.EventFragment;
import com.renletra.fragment.FavoritesFragment;
import com.renletra.fragment.HomeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's jobs, from HomeActivity, against an API on 127.0.0.1 whose answers each test sets. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Maps a request path to {status, content type, body}; it is concurrent because the server
     * reads it on its own thread while tests write it from the test thread.
     */
    private static final Map<String, String[]> answers = new ConcurrentHashMap<String, String[]>();
    /**
     * Static, so a later call to startApi reuses the running server instead of binding another
     * port.
     */
    private static HttpServer server;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Lets the tests read and seed the same tables the app writes, through the application
     * context.
     */
    private final DBAdapter db = new DBAdapter(context);
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void startApi() throws IOException {
        if (server != null) {
            return;
        }
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A path with no set answer gets a plain 404; for example, /event_datas gets one in a
            // test that served only /facts.
            String[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new String[]{"404", "text/plain", "Not found"});
            byte[] body = answer[2].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer[1]);
            // Passing body.length fixes the Content-Length header; a length of 0 would make the
            // reply chunked instead.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port differs on each run, so the base address is set only once the server is bound.
        System.setProperty("api.domain", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Before
    public void reset() {
        // Share keeps its lists in static fields, so they are emptied here to keep one test's rows
        // out of the next.
        answers.clear();
        Share.mList.clear();
        Share.mListEvents.clear();
    }

    /**
     * Builds a successful list answer with ids counting from 1 and "About " plus the title as
     * description. For example, serve("/facts", "A", "B") answers
     * {"success":"true","data":[{"id":"1","title":"A","description":"About
     * A"},{"id":"2","title":"B","description":"About B"}]}. Titles are not escaped, so they must
     * hold no quotes or backslashes.
     */
    private static void serve(String path, String... titles) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            data.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"title\":\"")
                    .append(titles[i]).append("\",\"description\":\"About ").append(titles[i]).append("\"}");
        }
        answers.put(path, new String[]{"200", "application/json", "{\"success\":\"true\",\"data\":[" + data + "]}"});
    }

    private void start() {
        // setup() runs create, start and resume, which puts HomeFragment in place; waitForAnswer
        // then lets its loading finish.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForAnswer();
    }

    private void click(int id) {
        // performClick runs the listener at once; the wait covers screens that load when shown.
        home.findViewById(id).performClick();
        waitForAnswer();
    }

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Only visible views count, so hidden rows and a dismissed snackbar are left out.
     */
    private List<TextView> rows(int id) {
        return views(screen().getView(), id);
    }

    /**
     * Fact, event and favourite rows all use tv_fact_title, so this reads whichever list is shown.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (TextView view : rows(R.id.tv_fact_title)) {
            titles.add(view.getText().toString());
        }
        return titles;
    }

    /**
     * Column 2 holds the title, as the asserts show; for example, insertFacts("9", "Cached fact",
     * ...) reads back as "Cached fact". Both the cursor and the adapter are closed after reading.
     */
    private List<String> cachedFacts() {
        List<String> titles = new ArrayList<String>();
        Cursor cursor = db.getAllFacts();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(2));
        }
        cursor.close();
        db.close();
        return titles;
    }

    private void setOnline(NetworkInfo info) {
        // Null makes NetworkManager.isInternetConnected report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private Activity startedDetail(Class<? extends Activity> type) {
        // getNextStartedActivity takes the recorded Intent off the queue, and the detail activity
        // is then built from that same Intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnFactsAndEachButtonShowsItsScreen() {
        start();
        assertTrue(screen() instanceof HomeFragment);
        click(R.id.btn_events);
        assertTrue(screen() instanceof EventFragment);
        click(R.id.btn_favorites);
        assertTrue(screen() instanceof FavoritesFragment);
        click(R.id.btn_aboutus);
        assertTrue(screen() instanceof AboutUsFragment);
        // HomeActivity has no branch of its own for btn_facts; it reaches HomeFragment through the
        // fallback.
        click(R.id.btn_facts);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void factsAreListedAndCached() {
        serve("/facts", "Olive trees live long", "Athens is old");
        start();
        assertEquals(Arrays.asList("Olive trees live long", "Athens is old"), titles());
        // The same titles, in server order, must also be stored for offline use.
        assertEquals(Arrays.asList("Olive trees live long", "Athens is old"), cachedFacts());
    }

    @Test
    public void refreshLoadsTheNewList() {
        serve("/facts", "First");
        start();
        // Changing the answer after start shows that refresh makes a new request rather than
        // reusing the first list.
        serve("/facts", "Second", "Third");
        click(R.id.tv_refresh);
        assertEquals(Arrays.asList("Second", "Third"), titles());
    }

    @Test
    public void offlineListsTheCacheAndRetryLoadsAgain() {
        db.insertFacts("9", "Cached fact", "Kept from before", false);
        // Keeps the default active network so the retry can put it back.
        NetworkInfo online = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setOnline(null);
        start();
        assertEquals(Arrays.asList("Cached fact"), titles());
        // The warning sits inside the facts screen's own view, since rows searches only there.
        TextView snackbar = rows(android.support.design.R.id.snackbar_text).get(0);
        assertEquals("No internet connection!", snackbar.getText().toString());

        serve("/facts", "Fresh fact");
        setOnline(online);
        // The bar holds its text first and its action button second, so child 1 is the retry
        // action; clicking it runs the listener and dismisses the bar.
        views((View) snackbar.getParent(), View.NO_ID).get(1).performClick();
        waitForAnswer();
        assertEquals(Arrays.asList("Fresh fact"), titles());
        // Dismissal removes the bar from the layout, so no warning text is left.
        assertTrue(rows(android.support.design.R.id.snackbar_text).isEmpty());

        setOnline(null);
        // From here on, screen() is the events fragment; offline, it must still list "Fresh fact"
        // and show exactly one warning.
        click(R.id.btn_events);
        assertEquals(Arrays.asList("Fresh fact"), titles());
        assertEquals(1, rows(android.support.design.R.id.snackbar_text).size());
    }

    @Test
    public void aFactsRowBoxAddsAndRemovesTheFavourite() {
        serve("/facts", "One", "Two");
        start();
        // Row 0 is the fact with id "1", since serve numbers ids from 1.
        rows(R.id.chk_favorite).get(0).performClick();
        assertNotEquals(-1, db.checkFavorite("1"));

        // Reopening the facts screen builds new rows, so the checked box must come from the stored
        // favourite, not the old view.
        click(R.id.btn_facts);
        assertTrue(((CheckBox) rows(R.id.chk_favorite).get(0)).isChecked());
        assertFalse(((CheckBox) rows(R.id.chk_favorite).get(1)).isChecked());
        rows(R.id.chk_favorite).get(0).performClick();
        assertEquals(-1, db.checkFavorite("1"));
    }

    @Test
    public void factDetailShowsTheFactAndChangesItsFavourite() {
        serve("/facts", "One", "Two");
        start();
        rows(R.id.tv_fact_title).get(1).performClick();
        Activity detail = startedDetail(FactDetailActivity.class);
        assertEquals("Two", text(detail, R.id.tv_title));
        assertEquals("About Two", text(detail, R.id.tv_description));

        detail.findViewById(R.id.chk_favorite).performClick();
        assertNotEquals(-1, db.checkFavorite("2"));
        assertTrue(Share.selectedFacts.isFavourite());
        // Stops and restarts the home activity as if returning from the detail screen; the list
        // must then show fact 2 as a favourite.
        controller.pause().stop().restart().start().resume();
        waitForAnswer();
        assertTrue(((CheckBox) rows(R.id.chk_favorite).get(1)).isChecked());
    }

    @Test
    public void eventsAreListedAndOpenTheirDetail() {
        // Only /event_datas is served here, so the facts screen shown first gets the 404.
        serve("/event_datas", "Easter", "Harvest");
        start();
        click(R.id.btn_events);
        assertEquals(Arrays.asList("Easter", "Harvest"), titles());
        rows(R.id.tv_fact_title).get(0).performClick();
        Activity detail = startedDetail(EventDetailActivity.class);
        assertEquals("Easter", text(detail, R.id.tv_title));
        assertEquals("About Easter", text(detail, R.id.tv_description));
    }

    @Test
    public void favouritesScreenAsksBeforeRemoving() {
        // Favourites are stored directly, with no facts cached or served.
        db.insertFavorite("1", "Kept", "a");
        db.insertFavorite("2", "Liked", "b");
        start();
        click(R.id.btn_favorites);
        assertEquals(Arrays.asList("Kept", "Liked"), titles());
        for (TextView box : rows(R.id.chk_favorite)) {
            assertTrue(((CheckBox) box).isChecked());
        }

        rows(R.id.chk_favorite).get(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure disliked.", shadowOf(dialog).getMessage().toString());
        // Cancelling must leave the box checked and the favourite stored.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs what the button click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) rows(R.id.chk_favorite).get(0)).isChecked());
        assertNotEquals(-1, db.checkFavorite("1"));

        rows(R.id.chk_favorite).get(0).performClick();
        // Confirming removes the favourite from the table and its row from the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, db.checkFavorite("1"));
        assertEquals(Arrays.asList("Liked"), titles());
    }

    @Test
    public void aboutUsShowsTheDecodedPageAndKeepsIt() {
        String page = "<html><body>We write facts.</body></html>";
        // NO_WRAP keeps the Base64 free of line breaks, which would otherwise break the JSON
        // string built below.
        String encoded = Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        answers.put("/aboutuses", new String[]{"200", "application/json", "{\"aboutus\":\"" + encoded + "\"}"});
        start();
        click(R.id.btn_aboutus);
        ShadowWebView webView = shadowOf((WebView) home.findViewById(R.id.webview));
        assertEquals(page, webView.getLastLoadDataWithBaseURL().data);
        // The page must be shown with JavaScript off.
        assertFalse(((WebView) home.findViewById(R.id.webview)).getSettings().getJavaScriptEnabled());
        // The Base64 text is saved under about_us, not the decoded page.
        assertEquals(encoded, SharedPrefs.getString(context, "about_us"));

        // With no answers and no network, the screen must show the page again from the saved
        // value.
        answers.clear();
        setOnline(null);
        click(R.id.btn_aboutus);
        webView = shadowOf((WebView) home.findViewById(R.id.webview));
        assertEquals(page, webView.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aFailedAnswerClosesTheDialogAndKeepsListAndCache() {
        db.insertFacts("9", "Cached fact", "Kept from before", false);
        // Three failures: success "false" with data, a 500 with plain text, and a 500 with JSON.
        String[][] failures = {
                {"200", "application/json", "{\"success\":\"false\",\"data\":[{\"id\":\"1\",\"title\":\"Bad\",\"description\":\"x\"}]}"},
                {"500", "text/plain", "Internal error"},
                {"500", "application/json", "{\"error\":\"Internal error\"}"}};
        for (String[] failure : failures) {
            answers.put("/facts", failure);
            answers.put("/event_datas", failure);
            answers.put("/aboutuses", failure);
            // Each round starts a new HomeActivity; if a failed request left the loading dialog
            // open, waitForAnswer would throw "no answer from the API".
            start();
            // A failed load lists nothing, yet the cached fact is neither replaced by "Bad" nor
            // removed.
            assertTrue(titles().isEmpty());
            assertEquals(Arrays.asList("Cached fact"), cachedFacts());
            click(R.id.btn_events);
            assertEquals(Arrays.asList("Cached fact"), cachedFacts());
            // The about-us screen is only opened; the wait inside click checks that the failure
            // closed its dialog.
            click(R.id.btn_aboutus);
        }
    }
}
