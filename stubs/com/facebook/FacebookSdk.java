/*
 * Stand-in for the Facebook SDK: it does nothing. Written from the app's calls only.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
