/*
 * Finds the test class by walking the current stack and reads its @PrepareForTest list, so
 * checkPrepare can fail early with a message naming the annotation to add. getPreparedClass and
 * checkPrepare rebuild the answer from the stack on every call, so they depend on being called
 * through this library from the test.
 */
package com.nd.sdp.android.unclemock.builder;

import com.nd.sdp.android.unclemock.mock.UncleMockException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.powermock.core.classloader.annotations.PrepareForTest;

/**
 * 测试类相关的工具：找到调用UncleTest的测试类，读取它@PrepareForTest声明的类。
 */
public class MockUtils {
    private static final String PACKAGE = "com.nd.sdp.android.unclemock.";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 调用栈中第一个调用本库的类，即测试类；找不到时返回null。
     */
    public static Class getTestOriginClass() {
        // Becomes true at the first frame inside this library. The next frame that is outside both
        // the library and the java, jdk and sun packages is taken as the caller.
        boolean inLibrary = false;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            if (name.startsWith(PACKAGE)) {
                inLibrary = true;
            } else if (inLibrary && !name.startsWith("java.") && !name.startsWith("jdk.")
                    && !name.startsWith("sun.")) {
                try {
                    // Loaded without initialising it, through this class's loader. If that loader
                    // cannot find it, null is returned instead of going on to later frames.
                    return Class.forName(name, false, MockUtils.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static List<Class> getPreparedClass() {
        List<Class> result = new ArrayList<>();
        Class testClass = getTestOriginClass();
        PrepareForTest prepare = testClass == null ? null
                : (PrepareForTest) testClass.getAnnotation(PrepareForTest.class);
        if (prepare != null) {
            Collections.addAll(result, prepare.value());
        }
        return result;
    }

    /**
     * final方法只有在测试类用@PrepareForTest声明了它的类之后才能mock。
     */
    public static void checkPrepare(Class cls) {
        // Both lookups walk the stack again, so the test class found for the message is the same
        // one whose annotation was read.
        if (!getPreparedClass().contains(cls)) {
            Class testClass = getTestOriginClass();
            throw new UncleMockException("请在" + (testClass == null ? "测试" : testClass.getSimpleName())
                    + "类声明处添加注解@PrepareForTest(" + cls.getSimpleName() + ".class)");
        }
    }
}
