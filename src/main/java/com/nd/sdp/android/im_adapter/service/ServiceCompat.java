/*
 * A static wrapper around Context.startService that turns a refused start into a warning log line.
 */
package com.nd.sdp.android.im_adapter.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the modules' services; where the system refuses a start from the background, says so
 * in the log rather than failing the caller.
 */
public final class ServiceCompat {

    private ServiceCompat() {
    }

    public static void startService(Context context, Intent intent) {
        // Only IllegalStateException is caught; a SecurityException or any other failure still
        // reaches the caller.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Log.w("ServiceCompat", "service not started: " + intent.getComponent(), e);
        }
    }
}
