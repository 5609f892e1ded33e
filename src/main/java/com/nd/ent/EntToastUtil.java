/*
 * Shows a short toast only when there is both a context and non-empty text. Otherwise it silently
 * does nothing.
 */
package com.nd.ent;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages; an empty one shows nothing.
 */
public final class EntToastUtil {

    private EntToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // The application context is used, so the toast holds no reference to the caller, such
            // as an activity.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
