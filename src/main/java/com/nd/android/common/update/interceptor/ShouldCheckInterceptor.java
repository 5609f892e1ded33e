/*
 * Gates the version check. The request goes on through chain.execute when the check interval since
 * the last check has elapsed, or when shouldBeginCheck allows it because the last downloaded file
 * is still within the interval or the user started the check. Otherwise it logs and stops.
 */
package com.nd.android.common.update.interceptor;

import com.nd.android.common.update.interfaces.internalInterceptors.IShouldCheck;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class ShouldCheckInterceptor implements UpdateInterceptor, IShouldCheck {
    private static final String TAG = ShouldCheckInterceptor.class.getSimpleName();

    public ShouldCheckInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(Chain chain) {
        Logger.d(TAG, "intercept: this is ShouldCheckInterceptor");

        if (chain == null) {
            return;
        }

        UpdateRequest request = chain.request();

        if (request == null) {
            return;
        }

        boolean userTriggerd = request.isUserTriggerd();
        long mLastDownTime = request.getLastDownFileTime();
        long mLastTick = request.getLastTick();
        long mExpireTime = request.getExpireTick();

        //已超过时间限制，或满足检查条件时执行
        if (!isExpire(mLastTick, mExpireTime) && !shouldBeginCheck(userTriggerd, mLastDownTime, mExpireTime)) {
            // Reached when neither condition holds, so nothing further runs for this request.
            Logger.w(TAG, "不满足检查更新的条件");
            return;
        } else {
            Logger.i(TAG, "检查符合条件，触发线程去查询版本信息");
        }

        chain.execute(request);
    }

    /**
     * 距上次下载文件的时间未超过有效期，或者是手动检测时，返回 true<br>
     */
    @Override
    public boolean shouldBeginCheck(boolean isUserTrigger, final long mLastDownTime, final long mExpireTime) {
        long mLastDownFileTime = mLastDownTime;
        long expireTime = mExpireTime;

        if (mLastDownFileTime < 0) {
            mLastDownFileTime = 0;
        }

        if (expireTime < 0) {
            expireTime = 0;
        }

        // Negative inputs were clamped to zero above, and a download time in the future gives zero
        // elapsed. Example: with a one-hour expiry and a file downloaded ten minutes ago, 600000 <
        // 3600000 and the result is true. A last download time of 0 gives an elapsed value equal
        // to the current epoch time, so only a user trigger returns true.
        long time = System.currentTimeMillis() - mLastDownFileTime;
        if (time < 0) {
            time = 0;
        }

        boolean canUpdate = false;
        if (time < expireTime) {
            canUpdate = true;
        }
        return canUpdate || isUserTrigger;
    }

    @Override
    public boolean isExpire(long mLastTick, long mExpireTime) {
        long tick = System.currentTimeMillis();
        // No clamping here. With the request's default lastTick of minus expireTick, the test
        // becomes now + expireTick >= expireTick, which holds for any non-negative clock, so a
        // first check always counts as expired.
        return tick - mLastTick >= mExpireTime;
    }
}
