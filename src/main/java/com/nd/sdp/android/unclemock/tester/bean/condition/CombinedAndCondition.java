/*
 * Joins two conditions on the same left value with &&. It takes the first condition's info and
 * left value, stubs through the first one only, and accepts a value only if both conditions accept
 * it.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;

/**
 * 同一变量的两个条件用&&连接，如“a == 1 && a == b”：成立时两个都要满足。
 */
public class CombinedAndCondition extends BaseCondition {
    private final BaseCondition mFirst;
    private final BaseCondition mSecond;

    public CombinedAndCondition(BaseCondition first, BaseCondition second) {
        mFirst = first;
        mSecond = second;
        mInfo = first.mInfo;
        mLeftValue = first.mLeftValue;
    }

    @Override
    public void prepare() {
        mFirst.prepare();
        mWantedValue = mFirst.mWantedValue;
        // If the value the first condition prepared fails the second, as with a == 1 && a == 2,
        // the pair cannot hold together and this throws.
        if (!mSecond.isMatch(mWantedValue)) {
            throw new UncleTestError("条件无法同时满足：%s", getCondition());
        }
    }

    @Override
    public void prepareUnMatch() {
        mFirst.prepareUnMatch();
        mWantedValue = mFirst.mWantedValue;
    }

    @Override
    boolean isMatch(Object value) {
        return mFirst.isMatch(value) && mSecond.isMatch(value);
    }

    @Override
    public String getCondition() {
        return mFirst.getCondition() + " && " + mSecond.getCondition();
    }
}
