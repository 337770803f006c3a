/*
 * Boots the app the way the launcher would. It resolves the package's launch intent to its
 * activity class and builds that activity through its full lifecycle. It then polls the main
 * looper until the app grid has an adapter and child views. Finally it prints the start button's
 * text and every app name, and renders the window's decor view into a PNG.
 */
package com.apps.phone.location.tracker.caller.name.number.locator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppItem;

/**
 * The start, not a test of the suite: launches the manifest's launcher activity under Robolectric
 * as Android would, with the stub content server of stubs/ running (stubs/start), then prints what
 * the screen shows and writes it to target/splash1.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the manifest at run time, so a change of launcher
        // activity needs no edit here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        // Let the app list's fetch finish and the grid lay out.
        GridView grid = screen.findViewById(R.id.imgGrid);
        // Polls every 100 ms for at most 15 seconds: idle delivers results posted to the main
        // looper, and the sleep gives the fetch real time. A timeout is not an error; the output
        // then reports zero apps.
        for (int waited = 0; waited < 15000 && (grid.getAdapter() == null || grid.getChildCount() == 0); waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A last idle runs whatever the final pass posted before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Launched: " + launcher.getName());
        System.out.println("Button: " + ((Button) screen.findViewById(R.id.btn_start)).getText());
        ListAdapter apps = grid.getAdapter();
        System.out.println("Grid apps: " + (apps == null ? 0 : apps.getCount()));
        for (int i = 0; apps != null && i < apps.getCount(); i++)
            System.out.println("  " + ((AppItem) apps.getItem(i)).getName());

        View decor = screen.getWindow().getDecorView();
        // Relies on setup having laid out the decor view; Bitmap.createBitmap throws for a width
        // or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/splash1.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
