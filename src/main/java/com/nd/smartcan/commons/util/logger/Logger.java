/*
 * Forwards messages to android.util.Log at five levels. Each level takes either a tag string or a
 * class whose simple name becomes the tag.
 */
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * The framework's log: a tag (or a class, whose simple name is the tag) and a message, written to
 * Android's log.
 */
public final class Logger {

    private Logger() {
    }

    private static String tag(Class<?> clazz) {
        // A null class gives the tag "Logger"; an anonymous class has an empty simple name, so its
        // tag is empty.
        return clazz == null ? "Logger" : clazz.getSimpleName();
    }

    private static String text(String msg) {
        // A null message is written as the text "null" rather than passed on as null.
        return msg == null ? "null" : msg;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    /**
     * Only the string-tag error call takes a Throwable, and Log appends its stack trace to the
     * message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, text(msg), tr);
    }

    public static void v(Class<?> clazz, String msg) {
        v(tag(clazz), msg);
    }

    public static void d(Class<?> clazz, String msg) {
        d(tag(clazz), msg);
    }

    public static void i(Class<?> clazz, String msg) {
        i(tag(clazz), msg);
    }

    public static void w(Class<?> clazz, String msg) {
        w(tag(clazz), msg);
    }

    public static void e(Class<?> clazz, String msg) {
        e(tag(clazz), msg);
    }
}
