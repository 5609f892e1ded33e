/*
 * Reflection helpers over fields: getAllFields walks from the class up through its superclasses,
 * the filtering overload and the name lookup build on it, and mockEnum writes a mock over a static
 * enum constant.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 成员变量工具：沿父类向上（不含Object）收集，略过编译器生成的成员。
 */
public class FieldTools {

    public static List<Field> getAllFields(Class cls) {
        List<Field> fields = new ArrayList<>();
        for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * 带有modifier所含修饰符（如Modifier.FINAL）的成员变量。
     */
    public static List<Field> getAllFields(Class cls, int modifier) {
        List<Field> fields = new ArrayList<>();
        for (Field field : getAllFields(cls)) {
            // All bits of modifier must be set, so passing FINAL | STATIC keeps only static final
            // fields.
            if ((field.getModifiers() & modifier) == modifier) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static Field tryGetField(Class cls, String name) {
        // Subclass fields come first in the list, so a name declared in both a class and its
        // parent returns the subclass field.
        for (Field field : getAllFields(cls)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * 用一个mock替换枚举常量name，之后被测代码取到的就是这个mock。
     */
    public static Object mockEnum(Class cls, String name) {
        Object mock = UncleMock.mock(cls);
        try {
            UncleMock.setValue(cls, name, mock);
        } catch (RuntimeException e) {
            throw new UncleTestError("无法mock枚举常量%s.%s，请在测试类声明处添加注解@PrepareForTest(%s.class)",
                    cls.getSimpleName(), name, cls.getSimpleName());
        }
        return mock;
    }
}
