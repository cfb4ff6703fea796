/*
 * Reads night mode from the context's current configuration, so both undefined and no night mode
 * count as light mode.
 */
package org.schabi.newpipe.helper;

import android.content.Context;
import android.content.res.Configuration;

public final class DarkMode {
    private DarkMode() {
    }

    /** False when the configuration's night mode is on. */
    public static boolean isLightMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode != Configuration.UI_MODE_NIGHT_YES;
    }
}
