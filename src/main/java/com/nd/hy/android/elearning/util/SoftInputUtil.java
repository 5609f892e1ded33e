/*
 * Closes the on-screen keyboard for the window that holds a given view.
 */
package com.nd.hy.android.elearning.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class SoftInputUtil {

    public static void hideSoftInput(Activity activity, View view) {
        // A null activity or view makes the call do nothing.
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no condition on the hide, so it also closes a keyboard that was opened
        // explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
