/*
 * Keeps start times by name in a shared map. recordTimeEnd removes the entry and returns the
 * elapsed milliseconds.
 */
package com.nd.hy.android.video.tools;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named timers for the video logs: start one, then read how long since it started.
 */
public final class RecordTimeUtil {
    private static final String DEFAULT = "default";
    private static final Map<String, Long> sStarts = new ConcurrentHashMap<>();

    private RecordTimeUtil() {
    }

    public static void recordTimeStart() {
        recordTimeStart(DEFAULT);
    }

    public static void recordTimeStart(String name) {
        // Uses the boot clock, which wall-clock changes don't move. Starting a name again
        // overwrites its start.
        sStarts.put(name, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since the timer started, 0 for a timer not started. */
    public static long recordTimeEnd(String name) {
        // Removing means each start is read once: started at 5000 and ended at 5750 gives 750, and
        // a second end gives 0.
        Long start = sStarts.remove(name);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    public static void cleanRecordTime() {
        sStarts.clear();
    }
}
