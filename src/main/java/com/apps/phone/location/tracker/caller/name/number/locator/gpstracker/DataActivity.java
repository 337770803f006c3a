package com.apps.phone.location.tracker.caller.name.number.locator.gpstracker;

import android.app.Activity;

/**
 * The GPS tracker screen, opened from Splesh. Its content is not part of this code.
 */
public class DataActivity extends Activity {
}
