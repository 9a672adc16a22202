/*
 * Finds the launcher activity through the package manager's launch intent and builds that class by
 * reflection, so it follows the manifest instead of naming a class. It lets 4 s of main-looper
 * time run, past the 3600 ms by which MainScreenTest finds the overlay gone, and then prints the
 * labels of the visible buttons, the banner's class name and the state of the overlay.
 */
package com.quanotra.particles.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does, lets the loading time run out and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This intent is null if the manifest declares no launcher activity for the package, and
        // the next statement would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quanotra.particles.template");
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("Screen: " + home.getLocalClassName());
        for (int id : new int[] {R.id.imgPredefined, R.id.imgCustomize, R.id.imgMoreApps}) {
            Button b = home.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                System.out.println("Button: " + b.getText());
            }
        }
        ViewGroup banner = home.findViewById(R.id.BannerHolder);
        System.out.println("Banner: " + banner.getChildAt(0).getClass().getSimpleName());
        View overlay = home.findViewById(R.id.loading_holder);
        System.out.println("Loading overlay: " + (overlay.getVisibility() == View.GONE ? "gone" : "shown"));
    }
}
