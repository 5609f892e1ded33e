/*
 * Resolves a parameter of the tested method by name. A value already recorded in the test info is
 * reused, otherwise a random one is created; every new value, wanted condition value or null is
 * written both as the call input and as the recorded mock, so later lookups by the same name see
 * it.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;

/**
 * 被测方法的一个参数：准备值时把值作为该参数传入。
 */
public class ValueOfParam extends BaseValueOf {

    public ValueOfParam(Class type, String name) {
        mFromClass = type;
        mName = name;
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        // A recorded value wins, so several expressions naming the same parameter share one value.
        if (info.isMocked(mName)) {
            mReturnValue = info.getMockedValue(mName);
        } else {
            mReturnValue = ClassTools.getRandomValue(mFromClass);
            setInput(info, mReturnValue);
        }
    }

    /**
     * 参数作为调用者时（如param.getX()）需要是mock，才能给它的方法插桩。
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        Object value = info.getMockedValue(mName);
        if (value == null) {
            value = UncleMock.mock(mFromClass);
            setInput(info, value);
        }
        mSpecifiedMockValue = value;
    }

    @Override
    public void prepareForCondition(TestInfo info, Object wantedValue) {
        super.prepareForCondition(info, wantedValue);
        if (mMethod == null) {
            setInput(info, wantedValue);
        }
    }

    /**
     * 可为null且未声明@NeverNull的参数改为null。
     */
    @Override
    public boolean makeDefault(TestInfo info) {
        if (!ClassTools.nullable(mFromClass) || info.isNeverNull(mName)) {
            return false;
        }
        mReturnValue = null;
        setInput(info, null);
        return true;
    }

    private void setInput(TestInfo info, Object value) {
        info.changeInput(mName, value);
        info.addMock(mName, value);
    }
}
