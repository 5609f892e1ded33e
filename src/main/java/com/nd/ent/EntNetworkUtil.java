/*
 * Static helper that answers whether the device currently has a connected network.
 */
package com.nd.ent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network.
 */
public final class EntNetworkUtil {

    private EntNetworkUtil() {
    }

    /** Whether the device is connected to a network. */
    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so a missing manager counts as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network. The result is true only
        // when that network reports isConnected.
        return info != null && info.isConnected();
    }
}
