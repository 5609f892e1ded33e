/*
 * Static helpers that write the transport's messages to Android's log at info, warning and error
 * levels.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

import java.util.List;

/**
 * The transport's log.
 */
public final class TransportLogUtils {

    private static final String TAG = "IMTransport";

    private TransportLogUtils() {
    }

    public static void UploadLogI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void UploadLogW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void UploadLogE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void E(String message) {
        // String.valueOf turns a null message into the text null, so a null message is logged as
        // that text.
        Log.e(TAG, String.valueOf(message));
    }

    /** The list's items, or "null". */
    public static String getListString(List<?> list) {
        return String.valueOf(list);
    }
}
