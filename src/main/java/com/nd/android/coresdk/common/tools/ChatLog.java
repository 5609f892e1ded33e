package com.nd.android.coresdk.common.tools;

import android.util.Log;

public final class ChatLog {

    private ChatLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
