/*
 * Treats a field as the item under test: setData fills the call metadata with no parameters and
 * the field's type as return type, and invoke reads the field by name from the chosen source.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tools.ClassTools;

import java.lang.reflect.Field;

/**
 * 以成员变量为测试目标：invoke读出它在一个新建实例（静态成员时为类）里的值。
 */
public class TestFieldInfo extends TestInfo<Field> {

    public TestFieldInfo(Class clazz, boolean isStatic, Class... instance) {
        super(clazz);
        // A static field is read from the class itself; otherwise the first class in instance,
        // when given, is instantiated in place of the tested class.
        if (isStatic) {
            mSrc = mClazz;
        } else if (instance != null && instance.length > 0) {
            mSrc = ClassTools.newInstance(instance[0]);
        } else {
            mSrc = ClassTools.newInstance(mClazz);
        }
        mSpiedSrc = mSrc;
    }

    @Override
    public void setData(Field field) {
        mT = field;
        mReturnType = field.getType();
        mParamName = new String[0];
        mParamTypes = new Class[0];
        mGenericParamTypes = new Class[0];
        mInput = new Object[0];
        mMethodCall = mClazz.getSimpleName() + "." + field.getName();
    }

    @Override
    public Object invoke() throws UncleTestError {
        return UncleMock.getValue(mSrc, mT.getName());
    }
}
