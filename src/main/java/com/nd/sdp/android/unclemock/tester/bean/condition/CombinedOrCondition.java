/*
 * Joins two conditions on the same left value with ||. Making it hold stubs through the first
 * condition alone, while making it fail needs a value that neither condition accepts.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tools.ClassTools;

/**
 * 同一变量的两个条件用||连接，如“a == 1 || a == 2”：不成立时两个都不满足。
 */
public class CombinedOrCondition extends BaseCondition {
    private final BaseCondition mFirst;
    private final BaseCondition mSecond;

    public CombinedOrCondition(BaseCondition first, BaseCondition second) {
        mFirst = first;
        mSecond = second;
        mInfo = first.mInfo;
        mLeftValue = first.mLeftValue;
    }

    @Override
    public void prepare() {
        mFirst.prepare();
        mWantedValue = mFirst.mWantedValue;
    }

    @Override
    public void prepareUnMatch() {
        Class type = mLeftValue.getReturnValueType();
        Object value = ClassTools.getRandomValue(type);
        // Draws random values of the left value's type until one fails both conditions, then stubs
        // the left value with it. For a == 1 || a == 2, any draw other than 1 or 2 ends the loop.
        while (isMatch(value)) {
            value = ClassTools.getRandomValue(type);
        }
        mWantedValue = value;
        mLeftValue.prepareForCondition(mInfo, value);
    }

    @Override
    boolean isMatch(Object value) {
        return mFirst.isMatch(value) || mSecond.isMatch(value);
    }

    @Override
    public String getCondition() {
        return mFirst.getCondition() + " || " + mSecond.getCondition();
    }
}
