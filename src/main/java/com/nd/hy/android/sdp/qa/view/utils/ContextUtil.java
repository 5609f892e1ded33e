/*
 * Walks a Context chain to the Activity it wraps.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 从 Context 找到所在的 Activity（没有时为 null）
 */
public class ContextUtil {

    public static Activity getActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it is checked before unwrapping. A null or
        // non-wrapper context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
