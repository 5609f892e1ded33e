/*
 * Shared state of the If, ElseIf and Else cases: the parsed condition, the decoded expected return
 * value or values, and the expected exception. decodeReturnValue keeps the value decoded from the
 * whole string and, when the string has commas, one decoded value per part. getException turns the
 * Throwable.class default into null.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.bean.condition.BaseCondition;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * If、ElseIf、Else分支共有的部分：条件、期待的返回值（可有多个，用“,”分隔）和期待的异常。
 */
public abstract class ConditionalCase<T> extends TestCase<T> {
    BaseCondition mCondition;
    /**
     * Throwable.class (the annotations' default) means no exception is expected.
     */
    Class<? extends Throwable> mException;
    private BaseValueOf mReturnValue;
    private final ArrayList<BaseValueOf> mReturnValues = new ArrayList<>();
    boolean mAllConditionTested = false;

    public ConditionalCase(TestInfo testInfo) {
        super(testInfo);
    }

    void decodeReturnValue(String value) {
        // Cleared first so that decoding a second string does not add to the earlier values.
        mReturnValues.clear();
        mReturnValue = BaseValueOf.decode(value, mTestInfo);
        if (mReturnValue == null) {
            // A value that cannot be decoded leaves the single value null and the list empty.
            return;
        }
        if (mReturnValue instanceof ValueOfUnknown) {
            ((ValueOfUnknown) mReturnValue).setFromClass(mTestInfo.getReturnType());
        }
        List<String> values = StringTools.splitString(value, ",");
        // "1,2" gives two entries decoded separately, while "1" reuses the value already decoded
        // instead of decoding it again.
        if (values.size() == 1) {
            mReturnValues.add(mReturnValue);
        } else {
            for (String str : values) {
                mReturnValues.add(BaseValueOf.decode(str, mTestInfo));
            }
        }
    }

    void decodeCondition(String condition, boolean isMatchAllCase) {
        mCondition = ConditionFactory.getInstance().getCondition(mTestInfo, condition, isMatchAllCase);
    }

    public List<VerifyCase> getVerifyCases() {
        return mVerifyCases;
    }

    boolean allCaseTested() {
        return mAllConditionTested;
    }

    public BaseValueOf getReturnValue() {
        return mReturnValue;
    }

    public ArrayList<BaseValueOf> getReturnValues() {
        return mReturnValues;
    }

    public String getCondition() {
        return mCondition.getCondition();
    }

    public Class<? extends Throwable> getException() {
        // Callers get null when no exception is expected, never Throwable.class.
        return mException == Throwable.class ? null : mException;
    }
}
