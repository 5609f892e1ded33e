/*
 * Calls a method once per nullable parameter, with that parameter null and the rest random, and
 * counts each call whose body throws a NullPointerException. The method is added to testedMethods
 * on entry, and generic parameter types are resolved against runningClass before random values are
 * made.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 参数判空测试
 * @describe 每次把一个可为null的参数设为null（其余为随机值）调用方法，抛出空指针即记一个风险
 */
public class NullParamTester implements IDefensiveTester {

    @Override
    public int test(Object instance, Class runningClass, Method method, ArrayList<Method> testedMethods,
                    List<Field> validateFields, String methodCall) {
        testedMethods.add(method);
        Class<?>[] types = method.getParameterTypes();
        Type[] genericTypes = method.getGenericParameterTypes();
        int count = 0;
        for (int i = 0; i < types.length; i++) {
            // Primitive parameters cannot be null and are skipped, so a method with only
            // primitives returns 0.
            if (!ClassTools.nullable(types[i])) {
                continue;
            }
            Object[] params = new Object[types.length];
            for (int j = 0; j < types.length; j++) {
                params[j] = j == i ? null : ClassTools.getRandomValueIgnoreError(ClassTools.getActualTypeClass(runningClass, genericTypes[j]));
            }
            try {
                method.invoke(instance, params);
            } catch (InvocationTargetException e) {
                // Only a NullPointerException thrown inside the method counts; any other exception
                // from its body is ignored.
                if (e.getTargetException() instanceof NullPointerException) {
                    System.out.println(String.format("    %s的第%s个参数为null时抛出空指针", methodCall, i + 1));
                    count++;
                }
            } catch (IllegalAccessException e) {
                System.out.println(String.format("    %s无法调用", methodCall));
            }
        }
        return count;
    }
}
