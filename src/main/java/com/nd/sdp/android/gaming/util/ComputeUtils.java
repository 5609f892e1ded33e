/*
 * Formats numbers for display: a ratio as a whole percent, seconds as minutes and seconds, and
 * milliseconds as whole seconds with a minimum of one.
 */
package com.nd.sdp.android.gaming.util;

import com.nd.sdp.imapp.fix.Hack;


public class ComputeUtils {

    public ComputeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将浮点型的正确率转换为整数百分比
     */
    public static String changeToPercent(float point) {
        // Floors rather than rounds: 0.876f gives "87%".
        return String.valueOf((int) Math.floor(point * 100)) + "%";
    }

    /**
     * 将秒转换为 分:秒
     */
    public static String changeToMinutesAndSecond(long second) {
        long ms = second * 1000;

        // The minutes do not wrap at 60, so 3700 seconds gives "61:40".
        return String.format("%02d:%02d", ms / 60000, (ms / 1000) % 60);
    }

    /**
     * 将毫秒转换为秒
     */
    public static long transferMillisecond(long ms) {
        long result = ms / 1000;
        // Anything under 1000 ms reports 1 second, including 0 and negatives above -1000; 2500
        // gives 2.
        if (result == 0) {
            result = 1;
        }
        return result;
    }
}
