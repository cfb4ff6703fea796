/*
 * Shows a LoadingDialog over a started MainActivity and checks its toolbar title, that it cannot
 * be cancelled and that it is showing. It then clicks the toolbar's navigation button and expects
 * the dialog to be removed.
 */
package org.schabi.newpipe.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.ucmate.vushare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Test
    public void showsTitleIsNotCancelableAndClosesByNavigationButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(activity.getSupportFragmentManager(), "loading");
        // DialogFragment.show commits its transaction asynchronously, so the main looper is idled
        // before the view exists; otherwise requireView would throw.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = dialog.requireView().findViewById(R.id.toolbar);
        assertEquals("Loading metadata…", toolbar.getTitle().toString());
        assertFalse(dialog.isCancelable());
        assertTrue(dialog.getDialog().isShowing());

        // The navigation button is found as the toolbar's ImageButton child, since the test has no
        // id to look it up by.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
