/*
 * Logs, through Ln.d, how many milliseconds passed between successive checkpoints.
 */
package com.nd.hy.android.commons.util.time;

import com.nd.hy.android.commons.util.Ln;

/**
 * Logs how long each step took since the timer was made or last logged.
 */
public class Timer {

    private long mLast = System.currentTimeMillis();

    public void d(String step) {
        long now = System.currentTimeMillis();
        // If the timer was made at 1000 ms and d("load") is called at 1250, this logs "load 250
        // ms".
        Ln.d(step, (now - mLast) + " ms");
        mLast = now;
    }
}
