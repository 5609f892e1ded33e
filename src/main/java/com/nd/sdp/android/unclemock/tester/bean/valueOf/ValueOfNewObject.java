/*
 * Builds a real instance of a class from a "new" expression. initMethod, called with a null method
 * name, decodes each constructor argument, picks a constructor with the same number of parameters
 * and gives untyped literals that parameter's type; calls with a name describe a method on the new
 * object. Each time a value is needed, create prepares every argument afresh and invokes the
 * constructor, so the return value and the receiver value are separate instances.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * "new Foo(a, 1)"：用参数个数相同的构造函数新建的真实对象。
 */
public class ValueOfNewObject extends BaseValueOf {
    private Constructor mConstructor;
    private final List<BaseValueOf> mConstructorParams = new ArrayList<>();

    public ValueOfNewObject(Class cls) {
        mFromClass = cls;
        mName = cls.getSimpleName();
        mIsMockable = false;
    }

    /**
     * methodName为null时是构造函数本身，否则是对新对象的调用。
     */
    @Override
    public void initMethod(String methodName, String paramList, TestInfo info) {
        if (methodName != null) {
            super.initMethod(methodName, paramList, info);
            return;
        }
        // An empty parameter list gives zero arguments, so the no-argument constructor is looked
        // up.
        if (!MockUtils.isEmpty(paramList)) {
            for (String param : StringTools.splitString(paramList, ",")) {
                mConstructorParams.add(decode(param, info));
            }
        }
        // Only the parameter count is matched, so among overloads of equal arity the one the
        // lookup returns is used and argument types are not compared.
        mConstructor = ClassTools.getConstructorByParamCount(mFromClass, mConstructorParams.size());
        if (mConstructor == null) {
            throw new UncleTestError("无法识别的构造函数new %s(%s)", mFromClass.getSimpleName(), paramList);
        }
        Class[] types = mConstructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (mConstructorParams.get(i) instanceof ValueOfUnknown) {
                ((ValueOfUnknown) mConstructorParams.get(i)).setFromClass(types[i]);
            }
        }
    }

    private Object create(TestInfo info) {
        Object[] params = new Object[mConstructorParams.size()];
        for (int i = 0; i < params.length; i++) {
            mConstructorParams.get(i).prepareReturn(info);
            params[i] = mConstructorParams.get(i).getReturnValue();
        }
        try {
            // Lets private constructors be invoked as well.
            mConstructor.setAccessible(true);
            return mConstructor.newInstance(params);
        } catch (InstantiationException e) {
            throw new UncleTestError(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mReturnValue = create(info);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        mSpecifiedMockValue = create(info);
    }
}
