/*
 * Stand-in for the Facebook SDK: it does nothing. Written from the app's calls only.
 */
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {

    public static void activateApp(Activity activity) {
    }
}
