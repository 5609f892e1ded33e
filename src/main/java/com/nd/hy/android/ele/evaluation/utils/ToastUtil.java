/*
 * Shows a short toast with the given text; the class cannot be instantiated.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
