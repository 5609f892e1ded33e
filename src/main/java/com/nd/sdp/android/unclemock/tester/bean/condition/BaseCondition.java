/*
 * Base of one condition. prepare stubs the left value so the condition holds, prepareUnMatch stubs
 * it so the condition fails, and isMatch tells whether a given value satisfies it.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;

/**
 * 一个判断条件：prepare让它成立，prepareUnMatch让它不成立（都通过给左值插桩）。
 * 单个比较只有一种成立和一种不成立的情况，所以默认就已全部测过。
 */
public abstract class BaseCondition {
    TestInfo mInfo;
    BaseValueOf mLeftValue;
    BaseValueOf mRightValue;
    Object mWantedValue;
    String mCondition = "";
    String mMatchOp = "==";
    String mUnMatchOp;
    /**
     * True by default because a single comparison has exactly one matching case and one failing
     * case.
     */
    boolean mAllConditionTested = true;

    public abstract void prepare();

    public abstract void prepareUnMatch();

    abstract boolean isMatch(Object value);

    public BaseValueOf getLeftValue() {
        return mLeftValue;
    }

    public boolean isAllConditionTested() {
        return mAllConditionTested;
    }

    public String getCondition() {
        return mCondition;
    }

    public void setCondition(String condition) {
        mCondition = condition;
    }
}
