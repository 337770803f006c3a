/*
 * A Service that offers no binding: onBind returns null, so clients can only start it, never bind
 * to it.
 */
package com.apps.phone.location.tracker.caller.name.number.locator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started by Splesh once the location permissions are granted. Its
 * work is not part of this code.
 */
public class Myservice extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
