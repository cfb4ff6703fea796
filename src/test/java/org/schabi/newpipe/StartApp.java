/*
 * Resolves the package's launch intent to a class name and builds that activity through its full
 * lifecycle with the intent. It then prints the activity class, the fragment in
 * fragment_container, the WebView's last loaded URL and whether the banner is visible. It asserts
 * nothing, so a missing launch intent, view or fragment only shows up as an exception.
 */
package org.schabi.newpipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ucmate.vushare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does, with Robolectric as the host, and prints what the screen
 * shows. Not part of the test run: `mvn -q test -Dtest=StartApp` (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity, which
        // buildActivity's signature requires.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast to AppCompatActivity is needed for getSupportFragmentManager.
        AppCompatActivity activity =
                (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        View banner = activity.findViewById(R.id.adView);
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Screen: " + activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass().getSimpleName());
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
