/*
 * Checks connectivity through the application context's ConnectivityManager, and can warn the user
 * with a toast when there is no network.
 */
package com.nd.hy.android.commons.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Whether the device is on a network.
 */
public class NetStateManager {

    /** True when a network is connected; else, with showTip, says so in a toast. */
    public static boolean onNet(boolean showTip) {
        Context context = AppContextUtil.getContext();
        // getActiveNetworkInfo is null when there is no default network, and that counts as
        // offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            Toast.makeText(context, "No network connection", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
