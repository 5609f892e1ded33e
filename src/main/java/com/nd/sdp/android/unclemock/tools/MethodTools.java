/*
 * Reflection helpers for methods: getAllMethods collects declared methods up the superclass chain,
 * getMethodsByParamCount filters those plus public ones by name and arity, and
 * getMethodByParamCount takes the first match or fails.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.tester.UncleTestError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按名字和参数个数查找方法（沿父类向上，不含Object）。
 */
public class MethodTools {

    /**
     * Only the class's own declared methods, without inherited ones.
     */
    public static Method[] getMethods(Class cls) {
        return cls.getDeclaredMethods();
    }

    public static ArrayList<Method> getAllMethods(Class cls) {
        ArrayList<Method> methods = new ArrayList<>();
        for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(methods, c.getDeclaredMethods());
        }
        return methods;
    }

    /**
     * 没有这个名字和参数个数的方法时返回null。
     */
    public static List<Method> getMethodsByParamCount(String name, Class cls, int count) {
        List<Method> result = new ArrayList<>();
        List<Method> candidates = getAllMethods(cls);
        // Public methods add interface defaults and public members of Object; duplicates are
        // dropped by the contains check below.
        Collections.addAll(candidates, cls.getMethods());
        for (Method method : candidates) {
            if (method.getName().equals(name) && method.getParameterTypes().length == count
                    && !method.isBridge() && !result.contains(method)) {
                result.add(method);
            }
        }
        return result.isEmpty() ? null : result;
    }

    public static Method getMethodByParamCount(String name, Class cls, int count) {
        List<Method> methods = getMethodsByParamCount(name, cls, count);
        if (methods == null) {
            throw new UncleTestError("无法识别的方法%s.%s()", cls.getSimpleName(), name);
        }
        // Among overloads of equal arity the first found wins, and subclass declarations precede
        // superclass ones.
        return methods.get(0);
    }

    public static boolean isVoidMethod(Method method) {
        return method.getReturnType() == void.class || method.getReturnType() == Void.class;
    }
}
