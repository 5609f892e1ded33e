/*
 * Stands for an intermediate result in a call chain: prepared as a random value of its class, or
 * as a new mock when it is the receiver of a later call.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;

/**
 * 调用链中间的一个结果，如a.getB().getC()里的getB()的返回值；类型为前一个调用的返回类型。
 */
public class ValueOfObject extends BaseValueOf {

    public ValueOfObject(Class cls) {
        mFromClass = cls;
        mName = cls.getSimpleName();
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = ClassTools.getRandomValue(mFromClass);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        mSpecifiedMockValue = UncleMock.mock(mFromClass);
    }
}
