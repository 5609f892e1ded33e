/*
 * Detects repeated clicks with one timestamp shared by every caller in the process.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：距上次点击不足半秒算作连击
 */
public class FastClickUtils {

    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is recorded even for a fast click, so taps every 400 ms keep counting as fast.
        // The first call compares against 0, which is far in the past.
        boolean fast = now - sLastClickTime < INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
