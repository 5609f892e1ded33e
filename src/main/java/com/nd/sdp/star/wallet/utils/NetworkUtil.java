/*
 * Only the active network counts; without a ConnectivityManager or an active network the check
 * fails.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nd.sdp.star.wallet.R;

/**
 * Whether the wallet can reach its server; says so to the user where it cannot.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean checkNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        // The toast shows on every failed check, so a caller must be on a thread with a Looper,
        // normally the main one.
        Toast.makeText(context, R.string.module_wallet_network_unavailable, Toast.LENGTH_SHORT).show();
        return false;
    }
}
