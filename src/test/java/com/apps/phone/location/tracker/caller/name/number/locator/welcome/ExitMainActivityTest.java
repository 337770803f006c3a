/*
 * Robolectric tests for ExitMainActivity, which fetches app categories from a local
 * LoopbackServer, keeps them in static lists, caches them in the default shared preferences and
 * shows them as pager tabs of grids. setUp empties the static ArrayList fields and makes AsyncTask
 * work run inline, so each test starts the way a new process would. Results still reach the
 * activity only when the main looper is idled. launchOnline points NetworkChecker.dataUrl at a
 * server that serves CATEGORIES and returns the loaded screen, while currentPageGrid and cellName
 * read a page's grid back out. The tests cover online loading, offline reading from the cache,
 * tapping an app, recreation during a fetch and the exit dialog.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.apps.phone.location.tracker.caller.name.number.locator.LoopbackServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class ExitMainActivityTest {

    /** Four categories, one of them unknown, and a single top app. */
    static final String CATEGORIES = "[" + category("Top Apps", "Top1") + "," + category("Tools", "Tool1", "Tool2")
            + "," + category("Unknown", "Lost") + "," + category("daily 3", "Day1") + "]";

    /**
     * Set in setUp and used for the shared preferences, the connectivity service and the shadow
     * that records started activities.
     */
    private Application app;

    static String category(String name, String... apps) {
        // A comma goes before every note but the first, so a call with no apps gives an empty
        // notes array.
        StringBuilder notes = new StringBuilder();
        for (String app : apps)
            notes.append(notes.length() == 0 ? "" : ",").append("{\"app_name\":\"").append(app)
                    .append("\",\"app_link\":\"http://store/").append(app).append("\",\"app_icon\":\"\"}");
        return "{\"category_name\":\"" + name + "\",\"notes\":[" + notes + "]}";
    }

    /** Exit screen that records which way it was finished. */
    public static class RecordingExitActivity extends ExitMainActivity {
        /**
         * Set only when the Yes path calls finishAffinity, and the call still goes on to the real
         * method so the screen really finishes.
         */
        boolean finishedAffinity;

        @Override
        public void finishAffinity() {
            finishedAffinity = true;
            super.finishAffinity();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The lists are static: start each test with the empty lists of a new process.
        for (Field field : ExitMainActivity.class.getFields())
            if (field.getType() == ArrayList.class)
                field.set(null, new ArrayList<>());
        // AsyncTask background work now runs inline on the thread that starts it, but its result
        // is still posted to the paused main looper, which the tests idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The server lives only inside the try block, so loading must finish before this returns:
     * setup() runs the inline fetch and idle() delivers its result.
     */
    private <T extends ExitMainActivity> T launchOnline(Class<T> screen) throws Exception {
        try (LoopbackServer server = new LoopbackServer(CATEGORIES)) {
            // This static address stays set after the server closes, until the next launch
            // overwrites it.
            NetworkChecker.dataUrl = server.url();
            T activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }
    }

    /**
     * Switches the pager without animation and idles so the page's fragment is added, then returns
     * its grid. A page with no fragment under that tag throws NullPointerException.
     */
    private GridView currentPageGrid(ExitMainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page it adds with the pager's id and the page's position.
        String tag = "android:switcher:" + R.id.pager + ":" + page;
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.page_grid);
    }

    /**
     * Builds the cell view fresh, with no view to reuse, and reads its app name.
     */
    private static String cellName(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void onlineFillsTheListsByNameCachesThemAndShowsThePages() throws Exception {
        ExitMainActivity activity = launchOnline(ExitMainActivity.class);

        // Top Apps holds one app, Tools two and daily 3 one, and Unknown fills no named list, yet
        // all four count in categories.
        assertEquals(1, ExitMainActivity.topApps.size());
        assertEquals("Tool2", ExitMainActivity.toolItems.get(1).getName());
        assertEquals("http://store/Day1", ExitMainActivity.dailyItems.get(0).getLink());
        assertEquals(4, ExitMainActivity.categories.size());
        assertTrue(ExitMainActivity.usefulItems.isEmpty());
        // Only the Tools cache is checked, and the Unknown category's app must not appear in it.
        String cached = PreferenceManager.getDefaultSharedPreferences(app).getString(ExitMainActivity.toolsDataKey, "");
        assertTrue(cached.contains("Tool1") && cached.contains("Tool2"));
        assertFalse(cached.contains("Lost"));

        // The latest dialog is the loading progress dialog, which must be dismissed once the lists
        // arrive.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Ten tabs are expected from four categories of data, and page 8 is Tools, showing its two
        // apps in order.
        assertEquals(10, tabs.getTabCount());
        assertEquals("Tools", tabs.getTabAt(8).getText().toString());
        GridView tools = currentPageGrid(activity, 8);
        assertEquals(2, tools.getAdapter().getCount());
        assertEquals("Tool1", cellName(tools, 0));
    }

    @Test
    public void offlineShowsTheCachedListsAndAnEmptyPageForOneNeverCached() throws Exception {
        // This first launch fills the cache, and clearing topApps afterwards means page 0 can only
        // be filled from that cache.
        launchOnline(ExitMainActivity.class);
        ExitMainActivity.topApps.clear();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored at the end.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network this launch takes the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ExitMainActivity activity = Robolectric.buildActivity(ExitMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Top1", cellName(currentPageGrid(activity, 0), 0));
        // Page 9's list was never cached, so its grid is empty.
        assertEquals(0, currentPageGrid(activity, 9).getAdapter().getCount());

        // Back online, the next visit loads again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity = launchOnline(ExitMainActivity.class);
        assertEquals(10, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void tappingAnAppOnAPageOpensItsLink() throws Exception {
        ExitMainActivity activity = launchOnline(ExitMainActivity.class);

        // Position 1, with id 1, on the Tools page is Tool2.
        currentPageGrid(activity, 8).performItemClick(null, 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://store/Tool2"), opened.getData());
    }

    @Test
    public void rotatingWhileTheFetchRunsLeavesOneLoadAndClosesTheOldDialog() throws Exception {
        List<Runnable> fetches = new ArrayList<>();
        // Fetches are queued instead of run, so the screen can be recreated while its first fetch
        // is still pending.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        try (LoopbackServer server = new LoopbackServer(CATEGORIES)) {
            NetworkChecker.dataUrl = server.url();
            ActivityController<ExitMainActivity> screen = Robolectric.buildActivity(ExitMainActivity.class).setup();
            // The first screen's progress dialog, captured before recreate replaces the activity.
            Dialog oldProgress = ShadowDialog.getLatestDialog();
            screen.recreate();
            // Runs every queued fetch from both screens while the server is still open, and the
            // idle then delivers their results.
            for (Runnable fetch : fetches)
                fetch.run();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(oldProgress.isShowing());
            // One top app and four categories mean the lists hold one load, not one per fetch.
            assertEquals(1, ExitMainActivity.topApps.size());
            assertEquals(4, ExitMainActivity.categories.size());
            assertEquals(10, ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabCount());
        }
    }

    @Test
    public void backShowsTheExitDialogWhereYesFinishesTheTaskAndNoThisScreen() throws Exception {
        RecordingExitActivity yes = launchOnline(RecordingExitActivity.class);
        // Back opens the exit dialog, where Yes must call finishAffinity.
        yes.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.finishedAffinity);

        // A fresh screen for the No path, which must finish only this activity.
        RecordingExitActivity no = launchOnline(RecordingExitActivity.class);
        no.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(no.isFinishing());
        assertFalse(no.finishedAffinity);
    }
}
