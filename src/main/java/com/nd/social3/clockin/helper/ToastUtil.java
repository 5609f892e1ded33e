/*
 * Shows short toasts for the clock-in screens, using the application context so a finishing
 * activity is not held by the toast.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages of the clock-in screens; an empty message or a gone context shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // The application context lets the toast outlive the activity that asked for it.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
