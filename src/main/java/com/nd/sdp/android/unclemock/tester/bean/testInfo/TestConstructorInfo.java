/*
 * Describes one constructor of the class under test so the shared TestInfo logic can fill its
 * arguments and call it. setData records the constructor, its parameter names and types, and sizes
 * the input array. invoke then fills null arguments, clears recorded invocations and builds a new
 * instance, which becomes the spied source.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class TestConstructorInfo extends TestInfo<Constructor> {
    public TestConstructorInfo(Class clazz) {
        super(clazz);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(Constructor constructor) {
        mT = constructor;
        mParamName = Tools.getConstructorParameterName(mClazz, constructor.getParameterTypes());
        mParamTypes = constructor.getParameterTypes();
        mGenericParamTypes = constructor.getGenericParameterTypes();
        // The return type is the declaring class itself, because invoking a constructor yields an
        // instance of it.
        mReturnType = mClazz;
        mInput = new Object[mParamName.length];
    }

    public void setSrc(Object src) {
        this.mSpiedSrc = src;
    }

    @Override
    public Object invoke() throws UncleTestError {
        try {
            mT.setAccessible(true);
            checkInput();
            clearInvocationList();
            // The created object replaces mSpiedSrc, so getSpiedSrc returns the newly built
            // instance after each invoke.
            mSpiedSrc = mT.newInstance(mInput);
            return mSpiedSrc;
        } catch (InstantiationException e) {
            throw new UncleTestError(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the constructor body threw, so the whole
            // exception is passed on as the cause, while the other two keep only their message.
            throw new UncleTestError(e);
        }
    }
}
