/*
 * Reads the active network from ConnectivityManager on each call. getStatus maps it to a
 * ConnectivityStatus, and isOnline is true for anything but OFFLINE.
 */
package com.nd.sdp.liveplay.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * Tells how the device is connected.
 */
public class NetworkChecker {

    private final ConnectivityManager mManager;

    public NetworkChecker(Context context) {
        mManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isOnline(Context context) {
        return getStatus() != ConnectivityStatus.OFFLINE;
    }

    public ConnectivityStatus getStatus() {
        NetworkInfo info = mManager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as OFFLINE.
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        // Any connected type other than mobile, such as Ethernet, counts as WIFI_CONNECTED.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? ConnectivityStatus.MOBILE_CONNECTED
                : ConnectivityStatus.WIFI_CONNECTED;
    }
}
