/*
 * A single static parser that turns server timestamps, which carry milliseconds and a numeric zone
 * offset, into epoch milliseconds.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 服务端时间（如 2019-03-07T10:49:42.000+0800）
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 转为毫秒；为空或无法解读时为 0
     */
    public static long formatLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A fresh formatter per call means no formatter state is shared between threads.
            // Locale.US keeps parsing independent of the device locale, and the Z pattern reads
            // offsets such as +0800.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
