/*
 * Shows a short toast of a string resource id; call it on a thread that has a looper.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }
}
