package com.apps.phone.location.tracker.caller.name.number.locator.khthik.mobilecalllocator.slidingmenu;

import android.app.Activity;

/**
 * The STD codes screen, opened from Splesh. Its content is not part of this code.
 */
public class STDCodesActivity extends Activity {
}
