/*
 * Turns timestamp text into countdown seconds.
 */
package com.nd.hy.android.elearning.view.exam.utils;

/**
 * Exam time sums.
 */
public class EleExamHelper {

    /**
     * Seconds left of a time limit that began at beginTime, at time now (both epoch milliseconds as
     * text); never below 0.
     */
    public static long getRemainSec(long limitSec, String beginTime, String now) {
        // Integer division drops partial seconds: 2500 ms elapsed counts as 2 s, so a limit of 10
        // leaves 8; non-numeric text throws NumberFormatException.
        long used = (Long.parseLong(now) - Long.parseLong(beginTime)) / 1000;
        return Math.max(0, limitSec - used);
    }
}
