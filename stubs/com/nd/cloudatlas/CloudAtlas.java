package com.nd.cloudatlas;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the CloudAtlas analytics SDK: events are written to the log, nothing is sent.
 */
public final class CloudAtlas {
    private static final String TAG = "CloudAtlas";

    private CloudAtlas() {
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        Log.i(TAG, eventId + " " + params);
    }
}
