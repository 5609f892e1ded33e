/*
 * Gives the current time in epoch milliseconds to code that asks for server time.
 */
package com.nd.sdp.android.ele.timer.core;

/**
 * The server's time as this device knows it: the device clock.
 */
public final class ServerTimeUtils {

    private ServerTimeUtils() {
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }
}
