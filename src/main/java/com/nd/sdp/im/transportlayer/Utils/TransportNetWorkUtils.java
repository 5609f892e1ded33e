/*
 * Reports which network the device is currently using.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class TransportNetWorkUtils {

    private TransportNetWorkUtils() {
    }

    /** The name of the network in use ("WIFI", "MOBILE"), or null where there is none. */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, as does a missing
        // ConnectivityManager.
        return info != null && info.isConnected() ? String.valueOf(info.getTypeName()) : null;
    }
}
