/*
 * Drives Splesh under Robolectric after AdManager.initialize; started activities, services and
 * permission requests are read back from the shadows rather than really run. Each test launches a
 * fresh Splesh and covers one area: the native ad, the four feature tiles with their
 * interstitials, the rate tile, location permissions, or back navigation online and offline.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.Splash1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.Myservice;
import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.apps.phone.location.tracker.caller.name.number.locator.SearchNumberActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.gpstracker.DataActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.khthik.mobilecalllocator.slidingmenu.ISDCodesActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.khthik.mobilecalllocator.slidingmenu.STDCodesActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.welcome.ExitMainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdManager;
import unnamed.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class SpleshTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Splash1 sets the ad manager up before Splesh can start.
        AdManager.initialize(app, new AdSettings());
    }

    /**
     * Each call builds and fully sets up a new activity, so a test that calls it twice gets two
     * instances.
     */
    private Splesh launch() {
        return Robolectric.buildActivity(Splesh.class).setup().get();
    }

    /**
     * Removes and returns the oldest recorded activity start, so each call consumes one intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheNativeAd() {
        LinearLayout ad = launch().findViewById(R.id.native_ad_container);

        TextView placeholder = (TextView) ad.getChildAt(0);
        assertEquals("Ad", placeholder.getText().toString());
        // The placeholder is 400 dp tall in pixels, density times 400 truncated to int: 600 at
        // density 1.5, 800 at density 2.0.
        assertEquals((int) (400 * app.getResources().getDisplayMetrics().density), placeholder.getLayoutParams().height);
    }

    @Test
    public void eachTileStartsItsScreenThenShowsTheInterstitialWhichReloadsOnClose() {
        Splesh activity = launch();
        // tiles and screens are parallel arrays: tile i must start screen i.
        int[] tiles = {R.id.img_callerlocation, R.id.img_gpstracker, R.id.img_isd, R.id.img_std};
        Class<?>[] screens = {SearchNumberActivity.class, DataActivity.class, ISDCodesActivity.class, STDCodesActivity.class};
        Dialog previousAd = null;
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            Dialog ad = ShadowDialog.getLatestDialog();
            // Each tile must show a new dialog rather than reopen the previous one; on the first
            // tile previousAd is null, so the check passes whenever a dialog exists.
            assertNotSame(previousAd, ad);
            assertTrue(ad.isShowing());
            // Closing the ad lets Splesh load the next one for the following tile.
            ad.dismiss();
            // Idling after dismiss runs any work the close posted, such as loading the next ad,
            // before the next tile is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            previousAd = ad;
        }
    }

    @Test
    public void rateTileOpensThisPackagesStorePage() {
        launch().findViewById(R.id.img_rate).performClick();

        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), nextStarted().getData());
    }

    @Test
    public void grantedLocationPermissionsStartTheService() {
        // Both permissions are granted before launch, so during setup Splesh starts Myservice
        // without asking for anything.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        Splesh activity = launch();

        assertEquals(Myservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingLocationPermissionsAreRequested() {
        Splesh activity = launch();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without grants, setup asks for permissions under request code 1 and starts no service.
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backGoesToSplash1OnlineAndToTheExitScreenOffline() {
        Splesh online = launch();
        // Both back paths carry the same Exit Dialog extra and finish Splesh; only the
        // connectivity at the moment of the back press picks the target.
        online.onBackPressed();
        Intent intent = nextStarted();
        assertEquals(Splash1.class.getName(), intent.getComponent().getClassName());
        assertEquals("Exit", intent.getStringExtra("Exit Dialog"));
        assertTrue(online.isFinishing());

        Splesh offline = launch();
        // Connectivity is cut after this second launch, so the launch itself ran online and only
        // the back press sees the network gone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.onBackPressed();
        intent = nextStarted();
        assertEquals(ExitMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Exit", intent.getStringExtra("Exit Dialog"));
        assertTrue(offline.isFinishing());
    }
}
