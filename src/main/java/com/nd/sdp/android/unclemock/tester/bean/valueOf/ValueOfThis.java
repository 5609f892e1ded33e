/*
 * Resolves the tested object, using the spied source from the test info for both the prepared
 * value and the receiver, so calls go through the same spy.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

/**
 * "this"，以及不带调用者的方法：被测对象（spy，静态方法时为类）。
 */
public class ValueOfThis extends BaseValueOf {

    public ValueOfThis(Class cls) {
        mFromClass = cls;
        mName = "this";
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = info.getSpiedSrc();
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        mSpecifiedMockValue = info.getSpiedSrc();
    }
}
