/*
 * Test helpers: an equality assertion, reflective calls that turn every failure into
 * UncleTestError, a random value of a method's return type, and parameter names read with
 * Javassist from the class file's local variable table. getAllParameterName and
 * getConstructorParameterName both lead to the private getParameterNames. It starts from the names
 * arg0, arg1 and so on, and replaces each with a real name only when a declared method or
 * constructor with the same parameter types has a table.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.tester.UncleTestError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javassist.ClassPool;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.LocalVariableAttribute;

/**
 * 断言、反射调用，以及从字节码的局部变量表读出参数名。
 */
public class Tools {

    /**
     * Whatever StringTools.isEqual reports as unequal ends the test with UncleTestError, which is
     * given the message pattern and both values.
     */
    public static void assertEqual(Object expect, Object actual) {
        if (!StringTools.isEqual(expect, actual)) {
            throw new UncleTestError("    期望值是%s，实际值是%s", expect, actual);
        }
    }

    /**
     * target为Class时调用静态方法；被调方法抛出的异常包在UncleTestError里。
     */
    public static Object invoke(Object target, Method method, Object[] params) {
        try {
            // setAccessible lets private and protected methods be called as well as public ones.
            method.setAccessible(true);
            // A static method gets a null receiver, so target is ignored for it and may be the
            // Class itself.
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, params);
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (IllegalArgumentException e) {
            // The argument count or types are wrong, so the method name is put in front of the
            // message to show which call failed.
            throw new UncleTestError(method.getName() + "：" + e.getMessage());
        } catch (InvocationTargetException e) {
            // The InvocationTargetException itself is passed on, not its cause; the called
            // method's own exception is that cause.
            throw new UncleTestError(e);
        }
    }

    /**
     * 方法的返回值类型在cls里的实际类型（泛型按cls的父类解析）的一个随机值。
     */
    public static Object getGenericReturnValue(Method method, Class cls) {
        Class type;
        try {
            // If ClassTools.getActualTypeClass throws UncleTestError, the erased type from
            // getReturnType is used instead, e.g. Object for a method declared to return T.
            type = ClassTools.getActualTypeClass(cls, method.getGenericReturnType());
        } catch (UncleTestError e) {
            type = method.getReturnType();
        }
        return ClassTools.getRandomValue(type);
    }

    public static String[] getAllParameterName(Method method, Class cls) {
        // Names come from the class that declares the method, because its class file holds the
        // method's code; whether the method is static decides the first parameter slot.
        return getParameterNames(method.getDeclaringClass(), method.getName(), method.getParameterTypes(),
                Modifier.isStatic(method.getModifiers()));
    }

    public static String[] getConstructorParameterName(Class cls, Class[] parameterTypes) {
        // Constructors have a receiver, so the first parameter sits in slot 1.
        return getParameterNames(cls, null, parameterTypes, false);
    }

    /**
     * 没有局部变量表（接口、抽象方法或编译时去掉了调试信息）时参数名为arg0、arg1...
     */
    private static String[] getParameterNames(Class cls, String methodName, Class[] types, boolean isStatic) {
        String[] names = new String[types.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "arg" + i;
        }
        try {
            // ClassPool.getDefault looks for the class file on the class path; a class it can't
            // find throws NotFoundException, which the catch below handles.
            CtClass ctClass = ClassPool.getDefault().get(cls.getName());
            // A null methodName means constructors; otherwise all overloads of that name are
            // taken, and sameTypes narrows them down.
            CtBehavior[] behaviors = methodName == null ? ctClass.getDeclaredConstructors() : ctClass.getDeclaredMethods(methodName);
            for (CtBehavior behavior : behaviors) {
                if (!sameTypes(behavior.getParameterTypes(), types)) {
                    continue;
                }
                CodeAttribute code = behavior.getMethodInfo().getCodeAttribute();
                LocalVariableAttribute table = code == null ? null
                        : (LocalVariableAttribute) code.getAttribute(LocalVariableAttribute.tag);
                // With no table (no body, or no debug info), the argN defaults stay and no other
                // overload is tried.
                if (table == null) {
                    break;
                }
                // Slot 0 holds this for instance methods and constructors.
                int slot = isStatic ? 0 : 1;
                for (int i = 0; i < types.length; i++) {
                    // The first table entry with this slot wins.
                    for (int j = 0; j < table.tableLength(); j++) {
                        if (table.index(j) == slot) {
                            names[i] = table.variableName(j);
                            break;
                        }
                    }
                    // long and double take two slots each: for an instance method (int a, long b,
                    // String c) the slots are 1, 2 and 4.
                    slot += types[i] == long.class || types[i] == double.class ? 2 : 1;
                }
                break;
            }
        } catch (Exception e) {
            // Any failure only prints a line and keeps the argN names, so callers always get an
            // array of types.length names.
            System.out.println("无法读取" + cls.getSimpleName() + "的参数名：" + e.getMessage());
        }
        return names;
    }

    private static boolean sameTypes(CtClass[] ctTypes, Class[] types) {
        if (ctTypes.length != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Types match by name on both sides, e.g. "java.lang.String" or "int[]".
            if (!ctTypes[i].getName().equals(types[i].getTypeName())) {
                return false;
            }
        }
        return true;
    }
}
