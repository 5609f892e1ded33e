/*
 * Resolves an enum reference either to the enum class, for its static methods, or to one named
 * constant, which is swapped for a mock through the test info when used as a receiver.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

/**
 * 枚举类（调用它的静态方法）或它的一个常量，如Color.RED；常量作为调用者时换成mock。
 */
public class ValueOfEnum extends BaseValueOf {
    private String mConstant;

    public ValueOfEnum(Class cls) {
        mFromClass = cls;
        mName = cls.getSimpleName();
        mIsMockable = false;
    }

    /**
     * decode把不带括号的常量名同时作为方法名和参数传入。
     */
    @Override
    public void initMethod(String methodName, String paramList, TestInfo info) {
        // Only the first bare name becomes the constant, e.g. RED arrives with methodName and
        // paramList both "RED"; later calls go to the base class.
        if (mConstant == null && mMethod == null && methodName.equals(paramList)) {
            mConstant = methodName;
        } else {
            super.initMethod(methodName, paramList, info);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = mConstant == null ? mFromClass : Enum.valueOf(mFromClass, mConstant);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        mSpecifiedMockValue = mConstant == null ? mFromClass : info.mockEnum(mFromClass, mConstant);
    }
}
