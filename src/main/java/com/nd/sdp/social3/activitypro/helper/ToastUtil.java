/*
 * Shows short toasts for the activity screens, taking either text or a string resource. A null
 * context, or a null or empty message, shows nothing.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages of the activity screens; an empty message or a gone context shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // The application context is used so the toast holds no reference to an activity that
            // may close while the toast is still shown.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, @StringRes int resId) {
        if (context != null) {
            // Resource ids go through the text overload, so an empty resource string is skipped as
            // well.
            show(context, context.getString(resId));
        }
    }
}
