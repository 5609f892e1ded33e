/*
 * Resolves a field of the tested class, read and written by name on the class when static or on
 * the spied tested object otherwise. The prepared value comes from an assignment recorded in the
 * test info, from a declared default or the current value for final fields, or from a new random
 * value written into the field. Condition and null preparation also write their value into the
 * field, and final fields are never overwritten.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 被测类的成员变量：准备值时写进被测对象（final成员只读，用@DefaultValue或它现有的值）；
 * 被测方法会给它赋值（assign）时，值就是赋给它的值。
 */
public class ValueOfField extends BaseValueOf {
    private final Field mField;
    private final boolean mIsFinal;

    public ValueOfField(Field field) {
        mField = field;
        mFromClass = field.getType();
        mName = field.getName();
        mIsFinal = Modifier.isFinal(field.getModifiers());
        // Final fields cannot be replaced by a mock, so they are marked unmockable.
        mIsMockable = !mIsFinal;
    }

    private Object getTarget(TestInfo info) {
        return Modifier.isStatic(mField.getModifiers()) ? mField.getDeclaringClass() : info.getSpiedSrc();
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        if (info.isAssigned(mName)) {
            mReturnValue = info.getAssignedValue(mName);
        } else if (mIsFinal) {
            BaseValueOf defaultValue = info.getDefaultFinalValue(mName);
            mReturnValue = defaultValue != null ? defaultValue.getReturnValue() : UncleMock.getValue(getTarget(info), mName);
        } else {
            mReturnValue = ClassTools.getRandomValue(mFromClass);
            UncleMock.setValue(getTarget(info), mName, mReturnValue);
        }
    }

    /**
     * 成员作为调用者时（如mDao.load()）换成mock，final成员保持原值。
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        Object value = UncleMock.getValue(getTarget(info), mName);
        // A null value, or one whose class name lacks "$$", is replaced by a new mock and written
        // back; a final field keeps whatever it holds.
        if (!mIsFinal && (value == null || !value.getClass().getName().contains("$$"))) {
            value = UncleMock.mock(mFromClass);
            UncleMock.setValue(getTarget(info), mName, value);
        }
        mSpecifiedMockValue = value;
    }

    @Override
    public void prepareForCondition(TestInfo info, Object wantedValue) {
        super.prepareForCondition(info, wantedValue);
        if (mMethod == null) {
            UncleMock.setValue(getTarget(info), mName, wantedValue);
        }
    }

    @Override
    public boolean makeDefault(TestInfo info) {
        if (mIsFinal || !ClassTools.nullable(mFromClass) || info.isNeverNull(mName)) {
            return false;
        }
        mReturnValue = null;
        UncleMock.setValue(getTarget(info), mName, null);
        return true;
    }
}
