/*
 * Robolectric tests of MainActivity's start: the home fragment is placed, and the ad banner
 * follows the stored IsAdsOn setting. With the setting off the banner is hidden and empty; with it
 * on, the banner is shown with the "Ad" text that AdView.loadAd sets. store writes straight into
 * DatabaseHelper's table, and other test classes share it to seed settings before an activity
 * starts.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.ucmate.vushare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.playdatabase.DatabaseHelper;
import org.schabi.newpipe.youtube.RecommendationFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Stores a setting the way the app's settings table holds it. */
    public static void store(String key, String value) {
        try (DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication())) {
            // INSERT OR REPLACE keeps each key unique under the primary key, so a second store for
            // the same key overwrites its value.
            helper.getWritableDatabase().execSQL(
                    "INSERT OR REPLACE INTO settings (key, value) VALUES (?, ?)", new Object[]{key, value});
        }
    }

    @Test
    public void startShowsHomeScreenAndHidesBannerWithAdsOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof RecommendationFragment);
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void bannerRequestsAdWhenAdsAreOn() {
        // Must run before the activity is built, since onCreate reads the flag once.
        store("IsAdsOn", "true");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
    }
}
