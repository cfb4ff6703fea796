/*
 * A static-only helper with a private constructor; each Analytics call writes one info line tagged
 * AnalyticWeb.
 */
package org.schabi.newpipe.helper;

import android.content.Context;
import android.util.Log;

/** Records screen openings in the app's log; no analytics service is contacted. */
public final class AnalyticWeb {
    private AnalyticWeb() {
    }

    public static void Analytics(Context context, String screen) {
        Log.i("AnalyticWeb", "Screen opened: " + screen);
    }
}
