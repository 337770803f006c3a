/*
 * Drives Splash1 under Robolectric against a LoopbackServer whose URL replaces
 * NetworkChecker.apiEndpoint before each launch. AsyncTask background work runs inline on the
 * calling thread and its results arrive when the main looper idles, so each test runs
 * synchronously: launch, idle, then inspect the grid, the static Splash1.appList, started intents
 * and toasts. Connectivity is cut by clearing the shadow ConnectivityManager's active network.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.Splash1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.apps.phone.location.tracker.caller.name.number.locator.LoopbackServer;
import com.apps.phone.location.tracker.caller.name.number.locator.welcome.ExitMainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppItem;
import unnamed.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class Splash1Test {

    /**
     * A data array of two entries, One and Two, each carrying all four keys the parse needs.
     */
    static final String APPS = "{\"data\":[" + app("One") + "," + app("Two") + "]}";

    private Application app;

    /**
     * Inserts the name without escaping, so names must not contain quotes; the empty app_icon
     * makes AppGridAdapter load a null path.
     */
    static String app(String name) {
        return "{\"app_name\":\"" + name + "\",\"app_link\":\"http://store/" + name
                + "\",\"account_link\":\"http://dev\",\"app_icon\":\"\"}";
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // appList is static and outlives each test's activity; clearing it keeps one test's apps
        // from leaking into the next.
        Splash1.appList.clear();
        // Runs each AsyncTask's background work inline; its result is delivered on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The server serves only while the activity is built and the looper idled; it closes when the
     * try block ends, so any later fetch against apiEndpoint fails.
     */
    private Splash1 launchServing(String body) throws IOException {
        try (LoopbackServer server = new LoopbackServer(body)) {
            NetworkChecker.apiEndpoint = server.url();
            Splash1 activity = Robolectric.buildActivity(Splash1.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }
    }

    private void goOffline() {
        // With no active network info, NetworkChecker.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Binds a server, takes its port and closes it at once, so apiEndpoint points at a local port
     * with nothing listening and the fetch fails on connect rather than waiting out a timeout.
     */
    private Splash1 launchWithTheServerUnreachable() throws IOException {
        LoopbackServer closed = new LoopbackServer("");
        closed.close();
        NetworkChecker.apiEndpoint = closed.url();
        Splash1 activity = Robolectric.buildActivity(Splash1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void onlineLaunchShowsAdStartButtonAndTheServersApps() throws Exception {
        Splash1 activity = launchServing(APPS);

        LinearLayout ad = activity.findViewById(R.id.native_ad_container1);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        Button start = activity.findViewById(R.id.btn_start);
        assertEquals("Start", start.getText().toString());
        assertNotNull(start.getAnimation());

        GridView grid = activity.findViewById(R.id.imgGrid);
        // Names go into a set, so the check ignores the order in which the grid holds them.
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.app_name);
            names.add(name.getText().toString());
            AppItem item = (AppItem) grid.getAdapter().getItem(i);
            // Each item's link must be the store URL app() built for its name, which ties every
            // grid item back to the served JSON.
            assertEquals("http://store/" + item.getName(), item.getLink());
        }
        assertEquals(new HashSet<>(Arrays.asList("One", "Two")), names);

        // Robolectric records the started Splesh intent instead of launching it, and
        // getNextStartedActivity reads it back.
        start.performClick();
        assertEquals(Splesh.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entryMissingAKeyStopsTheParseAndTheGridIsNotRebound() throws Exception {
        // The middle entry lacks account_link. The expected outcome is that One is kept, parsing
        // stops at Two so Three is never reached, and the grid gets no adapter at all.
        String broken = "{\"data\":[" + app("One") + ",{\"app_name\":\"Two\",\"app_link\":\"l\",\"app_icon\":\"\"},"
                + app("Three") + "]}";
        Splash1 activity = launchServing(broken);

        assertEquals(1, Splash1.appList.size());
        assertEquals("One", Splash1.appList.get(0).getName());
        assertNull(((GridView) activity.findViewById(R.id.imgGrid)).getAdapter());
    }

    @Test
    public void unreachableServerLeavesTheGridEmpty() throws Exception {
        Splash1 activity = launchWithTheServerUnreachable();

        // With the fetch failed, appList stays empty, the gridLoaded flag stays false and no
        // adapter is set.
        assertTrue(Splash1.appList.isEmpty());
        assertFalse(activity.gridLoaded);
        assertNull(((GridView) activity.findViewById(R.id.imgGrid)).getAdapter());
    }

    @Test
    public void networkChangeRefetchesAfterFourSecondsWhenTheListIsEmpty() throws Exception {
        // Starts from the failed fetch, so the list is empty when the broadcast arrives.
        Splash1 activity = launchWithTheServerUnreachable();

        try (LoopbackServer server = new LoopbackServer(APPS)) {
            NetworkChecker.apiEndpoint = server.url();
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The refetch must come four seconds after the broadcast: at 3.9 seconds the list is
            // still empty, and the further 0.2 seconds crosses the 4-second mark and runs the
            // fetch against the new server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
            assertTrue(Splash1.appList.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // These checks sit after the try block, so they prove the fetch ran while the server was
        // still open.
        assertEquals(2, Splash1.appList.size());
        assertEquals(2, ((GridView) activity.findViewById(R.id.imgGrid)).getAdapter().getCount());
    }

    @Test
    public void tappingAnAppOpensItsLinkAndOfflineShowsAToast() throws Exception {
        Splash1 activity = launchServing(APPS);
        GridView grid = activity.findViewById(R.id.imgGrid);

        // Runs the grid's item listener as a tap on position 1, the second app.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The tap at grid position 1 must open the link of appList entry 1.
        assertEquals(Uri.parse(Splash1.appList.get(1).getLink()), opened.getData());

        goOffline();
        // Offline, the same kind of tap starts nothing and shows a toast instead.
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedAppsAreNullUntilSavedThenTheSavedList() {
        // Nothing has been saved under savedAppsKey yet, so loadSavedApps returns null rather than
        // an empty list.
        assertNull(Splash1.loadSavedApps(app, Splash1.savedAppsKey));

        // commit writes synchronously, so the load right after sees the value; the stored JSON
        // uses AppItem's field names, name and link, as keys.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Splash1.savedAppsKey, "[{\"name\":\"Saved\",\"link\":\"http://store/Saved\"}]").commit();
        ArrayList<AppItem> saved = Splash1.loadSavedApps(app, Splash1.savedAppsKey);
        assertEquals(1, saved.size());
        assertEquals("Saved", saved.get(0).getName());
        assertEquals("http://store/Saved", saved.get(0).getLink());
    }

    @Test
    public void rateOpensThisPackagesStorePageWithAWebFallback() throws Exception {
        Splash1 activity = launchServing(APPS);
        // The store page of this app's own package, shared by the market URI and the web fallback.
        String details = "details?id=" + app.getPackageName();

        activity.findViewById(R.id.img_more).performClick();
        // The rate action lives in the popup opened from img_more; performIdentifierAction
        // triggers it as if the user chose the item.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals(Uri.parse("market://" + details), shadowOf(app).getNextStartedActivity().getData());

        // No store app: only a browser handles the web page.
        Uri web = Uri.parse("http://play.google.com/store/apps/" + details);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // URI now fails and Splash1 must fall back to the web page, whose only registered handler
        // is the browser.
        shadowOf(app).checkActivities(true);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());

        goOffline();
        // The same popup serves a third attempt: offline, nothing starts and the no-connection
        // toast appears, its text matched exactly as written.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rate, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensItsUrl() throws Exception {
        Splash1 activity = launchServing(APPS);

        activity.findViewById(R.id.img_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Compares against the current value of NetworkChecker.privacyPolicyUrl, so the test
        // follows any change to that setting.
        assertEquals(Uri.parse(NetworkChecker.privacyPolicyUrl), opened.getData());
    }

    @Test
    public void backOpensTheExitScreen() throws Exception {
        Splash1 activity = launchServing(APPS);

        activity.onBackPressed();
        assertEquals(ExitMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineLaunchGoesStraightToSplesh() {
        goOffline();
        // No server is set up here: offline, Splash1 forwards to Splesh during setup and never
        // adds the ad view, so native_ad_container1 stays empty.
        Splash1 activity = Robolectric.buildActivity(Splash1.class).setup().get();

        assertEquals(Splesh.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.native_ad_container1)).getChildCount());
    }
}
