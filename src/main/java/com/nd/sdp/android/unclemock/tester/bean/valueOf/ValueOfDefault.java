/*
 * Resolves the default keyword to the default value of the tested item's return type, and reuses
 * that same value when a receiver is asked for, so it is never stubbed.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;

/**
 * "UNCLE_MOCK_DEFAULT"：不改变的值；作为返回值时是返回类型的默认值（0、false或null），
 * 作为赋值来源时由SetterCase填入成员变量原来的值。
 */
public class ValueOfDefault extends BaseValueOf {

    public ValueOfDefault() {
        mName = "UNCLE_MOCK_DEFAULT";
        mStatement = mName;
        mIsMockable = false;
        mIsDefaultValue = true;
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = ClassTools.getDefaultValue(info.getReturnType());
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        // Reuses the prepared return value instead of creating a mock.
        mSpecifiedMockValue = mReturnValue;
    }
}
