/*
 * Rejects clicks that arrive within 600 ms of the last accepted click. The timing uses one static
 * timestamp shared by every caller, and only accepted clicks move it forward.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

public class FastClickUtils {

    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime;
        if (0 < mCurTime && mTimeStamp < 600) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }
}
