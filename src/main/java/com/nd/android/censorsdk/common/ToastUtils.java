/*
 * Static helpers that show a short or long Android toast from a string or a string resource id.
 * The string overloads do nothing when the context is null. The resource-id overloads instead
 * catch any exception from the lookup or the toast and print its stack trace, which covers a null
 * context or a missing resource. display(Context, String) behaves the same as
 * displayTimeShort(Context, String).
 */
package com.nd.android.censorsdk.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public final class ToastUtils {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private ToastUtils() {
    }

    /**
     * 根据字符串显示吐司
     *
     * @param message
     */
    public static void displayTimeShort(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据字符串显示吐司
     *
     * @param message
     */
    public static void displayTimeLong(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据字符串id 显示吐司
     *
     * @param resId
     */
    public static void displayTimeShort(Context context, int resId) {
        // A null context or an unknown resId throws here, and the catch below swallows it, so
        // nothing is shown.
        try {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以默认的时间来显示吐司
     *
     * @param context
     * @param text    要显示的内容
     */
    public static void display(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 以默认的时间来显示吐司
     *
     * @param context
     * @param resId   要显示的内容
     */
    public static void display(Context context, int resId) {
        try {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
