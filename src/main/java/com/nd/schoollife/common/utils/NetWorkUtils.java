/*
 * Reports whether the active network is connected, answering false where the connectivity service
 * or an active network is missing.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network.
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
    }

    /** Whether the device is connected to a network. */
    public static boolean judgeNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
