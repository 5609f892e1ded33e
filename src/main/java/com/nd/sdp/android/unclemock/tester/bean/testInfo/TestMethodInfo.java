/*
 * Describes one method of the class under test and the object it runs on. The constructor picks
 * the target once: the class itself after static spying for a static method, a spied single
 * instance or random constant for an enum, and otherwise a spied new instance of the optional
 * subclass or of the class. setData can be called repeatedly: after the first method it rebuilds
 * the spy, clears per-method registries, resolves type-variable parameters and builds a readable
 * call string. invoke fills inputs, clears recorded invocations and calls through Tools.invoke.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import rx.Observable;

public class TestMethodInfo extends TestInfo<Method> {

    private boolean mIsVoid;
    boolean mIsObservable = false;
    private boolean mIsStatic;

    public TestMethodInfo(Class clazz, boolean isStatic, Class... instance) {
        super(clazz);
        mIsStatic = isStatic;
        if (isStatic) {
            mSrc = mClazz;
            mSpiedSrc = mClazz;
            UncleMock.spyStatic(mClazz);
        } else if (clazz.isEnum()) {
            mSrc = mClazz;
            initEnumSrc(clazz);
        } else {
            if(instance != null && instance.length > 0) {
                mSrc = ClassTools.newInstance(instance[0]);
            } else {
                mSrc = ClassTools.newInstance(mClazz);
            }
            mSpiedSrc = UncleMock.spy(mSrc);
        }
        // Must run after the target is chosen, since it reads fields of the spy.
        initInvocationList();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEnumSrc(Class clazz) {
        if(ClassTools.isSignalInstance(clazz)) {
            mSpiedSrc = UncleMock.spyInstance(clazz);
        } else {
            mSpiedSrc = UncleMock.spy(ClassTools.getRandomValue(mClazz));
        }
    }

    @Override
    public void setData(Method method) {
        // A new spy is made only once a method was set before and the target is not the class
        // itself; for static methods mSpiedSrc equals mSrc, so this is skipped.
        if(mSpiedSrc!= mSrc && mT != null) {
            if(mClazz.isEnum()){
                initEnumSrc(mClazz);
            } else {
                mSpiedSrc = UncleMock.spy(mSrc);
            }
            initInvocationList();
        }
        mMockList.clear();
        mNeverNull.clear();
        mExistValues.clear();
        mT = method;
        mParamName = Tools.getAllParameterName(method, mClazz);
        mReturnType = method.getReturnType();
        mParamTypes = method.getParameterTypes();
        mGenericParamTypes = method.getGenericParameterTypes();
        // Parameters declared as type variables are resolved against mSrc's runtime class, so
        // checkInput and the call string see a concrete type.
        for (int i = 0; i < mGenericParamTypes.length; i++) {
            Type mGenericParamType = mGenericParamTypes[i];
            if (mGenericParamType instanceof TypeVariable) {
                Class actualTypeClass = ClassTools.getActualTypeClass(mSrc.getClass(), mGenericParamType);
                mParamTypes[i] = actualTypeClass;
            }
        }
        mInput = new Object[mParamName.length];
        if (mReturnType == Observable.class) {
            mIsObservable = true;
        } else {
            mIsObservable = false;
        }
        mIsVoid = MethodTools.isVoidMethod(method);
        initMethodCall(method);

    }

    /**
     * Builds a string such as Foo.bar(int id,String name) from the class simple name, the method
     * name and each resolved parameter type and name.
     */
    private void initMethodCall(Method method) {
        String s = "(";
        for (int i = 0; i < mParamName.length; i++) {
            String p = mParamName[i];
            s += mParamTypes[i].getSimpleName() + " " + p;
            if (i != mParamName.length - 1) {
                s += ",";
            }
        }
        s += ")";
        mMethodCall = mClazz.getSimpleName() + "." + method.getName() + s;
    }

    public boolean isObservable() {
        return mIsObservable;
    }

    @Override
    public Object invoke() throws UncleTestError {
        checkInput();
        clearInvocationList();
        return Tools.invoke(mSpiedSrc, mT, mInput);
    }

    public boolean isVoid() {
        return mIsVoid;
    }
}
