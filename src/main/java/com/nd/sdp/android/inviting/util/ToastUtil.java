/*
 * Shows a string resource in a short Toast using the given context.
 */
package com.nd.sdp.android.inviting.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }
}
