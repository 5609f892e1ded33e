/*
 * Checks whether a method keeps a container argument itself in a field. It fills every parameter
 * with a random value, returns 0 at once when no parameter is a container or there are no fields
 * to check, invokes the method, then compares each field's value by identity with each container
 * argument and reports the first match as one risk.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 直接保存容器参数的安全性测试
 * @describe 方法把传入的容器对象本身（而不是它的拷贝）存进成员变量时记一个风险
 */
public class DirectAssignTester implements IDefensiveTester {

    @Override
    public int test(Object instance, Class runningClass, Method method, ArrayList<Method> testedMethods,
                    List<Field> validateFields, String methodCall) {
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        boolean hasContainer = false;
        for (int i = 0; i < types.length; i++) {
            hasContainer = hasContainer || ClassTools.isContainer(types[i]);
            params[i] = ClassTools.getRandomValueIgnoreError(types[i]);
        }
        if (!hasContainer || validateFields.isEmpty()) {
            return 0;
        }
        try {
            // An exception from the method or from field access is only printed, and the result
            // stays 0.
            method.invoke(Modifier.isStatic(method.getModifiers()) ? null : instance, params);
            for (Field field : validateFields) {
                field.setAccessible(true);
                Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : instance);
                for (int i = 0; i < types.length; i++) {
                    // Identity on purpose: storing a copy is safe.
                    if (ClassTools.isContainer(types[i]) && value != null && value == params[i]) {
                        System.out.println(String.format("    %s方法把参数直接赋给了成员变量%s", methodCall, field.getName()));
                        // Stops at the first match, so at most one risk is counted per method.
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(String.format("    %s方法调用异常", methodCall));
        }
        return 0;
    }
}
