/*
 * Decides whether to start a check from whether the user started it and from the elapsed time
 * against an expiry interval.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

/**
 * Whether a check may start now.
 */
public interface IShouldCheck {
    boolean shouldBeginCheck(boolean isUserTrigger, long mLastDownTime, long mExpireTime);

    boolean isExpire(long mLastTick, long mExpireTime);
}
