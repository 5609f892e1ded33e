/*
 * Shows a toast at once with the given context and text: display for the long duration,
 * displayTimeShort for the short one. Callers must be on a Looper thread, normally the main one.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void displayTimeShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
