/*
 * Asks ConnectivityManager for the active network and reports true only when there is one and it
 * is connected; no active network gives false.
 */
package org.schabi.newpipe.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class InternetStatus {
    private InternetStatus() {
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
