/*
 * One shared instance passes each message to the android.util.Log call of the same level, with the
 * caller's tag unchanged.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.util.Log;

/**
 * 下载日志, to Android's log.
 */
public class Logger {
    /**
     * Created with the class, so getLogger never returns null.
     */
    private static final Logger sLogger = new Logger();

    public static Logger getLogger() {
        return sLogger;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
