/*
 * Every overload ends in the Context and String form, which shows a short Toast. The forms without
 * a context use the app-wide context from AppContextUtil, so they can be called without an
 * activity.
 */
package com.nd.hy.android.elearning.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Short toasts, from the app's context unless a context is given.
 */
public class ToastUtil {

    public static void toast(int resId) {
        // The resource id is turned into text through AppContextUtil before the toast is made.
        toast(AppContextUtil.getContext(), AppContextUtil.getString(resId));
    }

    public static void toast(String msg) {
        toast(AppContextUtil.getContext(), msg);
    }

    public static void toast(CharSequence msg) {
        // A null CharSequence is passed on as a null String. A String argument picks the String
        // overload above by Java overload resolution.
        toast(AppContextUtil.getContext(), msg == null ? null : msg.toString());
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
