/*
 * Resolves a class used through static calls; both the return value and the receiver are the class
 * object itself.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

/**
 * 静态类或单例类，如Utils.format(a)、Manager.getInstance()：可mock时对它的静态方法插桩，
 * 否则（java.lang、java.util的类）直接调用。
 */
public class ValueOfStaticClass extends BaseValueOf {

    public ValueOfStaticClass(Class cls) {
        mFromClass = cls;
        mName = cls.getSimpleName();
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = mFromClass;
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        // Mockability is decided only here, from whether the test info could mock the class
        // statically.
        mIsMockable = info.mockStatic(mFromClass);
        mSpecifiedMockValue = mFromClass;
    }
}
