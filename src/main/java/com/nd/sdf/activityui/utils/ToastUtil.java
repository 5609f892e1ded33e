/*
 * Shows a long toast through the application context; it does nothing when the context is null or
 * the message is empty.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Long messages of the activity screens.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showLongCustomToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // Uses the application context so the toast does not hold on to an activity.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
