package com.apps.phone.location.tracker.caller.name.number.locator;

import android.app.Activity;

/**
 * The caller location screen, opened from Splesh. Its content is not part of this code.
 */
public class SearchNumberActivity extends Activity {
}
