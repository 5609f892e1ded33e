/*
 * Reports whether the device has an active network, using ConnectivityManager. It only checks that
 * an active NetworkInfo exists and does not check whether it is connected.
 */
package com.nd.sdp.android.inviting.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtils {
    public NetworkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so this returns the
        // ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        return isConnected;
    }
}
