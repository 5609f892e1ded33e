/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager system service. Both
 * calls do nothing when the context is null.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的弹出与收起
 */
public class InputMethodManageUtil {

    public static void openSoftInput(Context context, View view) {
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        if (context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        // Hiding uses the view's window token, so the view should be attached to a window.
        if (context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
