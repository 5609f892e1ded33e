/*
 * Implementations receive the instance, its class, the method, a list they may append to, the
 * fields to inspect and a display string.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 防御性测试：返回发现的可能风险数。
 */
public interface IDefensiveTester {
    int test(Object instance, Class runningClass, Method method, ArrayList<Method> testedMethods,
             List<Field> validateFields, String methodCall);
}
