/*
 * Names the net disk's private SharedPreferences file and empties it; the private constructor
 * keeps the class static-only.
 */
package com.nd.android.sdp.netdisk.ui.pref;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The net disk's saved settings of the signed-in user.
 */
public final class NetdiskPreference {

    private static final String NAME = "netdisk_preference";

    private NetdiskPreference() {
    }

    /** Forgets them all (on sign-out). */
    public static void clear() {
        Context context = AppFactory.instance().getApplicationContext();
        // With no application context nothing is cleared; apply() saves asynchronously.
        if (context != null) {
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
