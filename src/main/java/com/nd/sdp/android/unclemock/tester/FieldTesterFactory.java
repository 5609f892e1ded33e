/*
 * Singleton registry of testers for field annotations, keyed by annotation class. The
 * @DefaultValue tester looks up the expected value by the field's name, reads the actual value
 * through info.invoke, compares the two with Tools.assertEqual and prints the field with the
 * expected statement.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tools.Tools;

/**
 * 成员变量注解的测试器：@DefaultValue检查新建实例里该成员的值。
 */
public class FieldTesterFactory extends BaseFactory<Class, IAnnotationTester> {
    private static FieldTesterFactory mInstance = new FieldTesterFactory();

    private FieldTesterFactory() {
        register(DefaultValue.class, new IAnnotationTester<DefaultValue, TestFieldInfo>() {
            @Override
            public void test(DefaultValue annotation, TestFieldInfo info) {
                BaseValueOf expect = info.getDefaultFinalValue(info.getData().getName());
                Object actual = info.invoke();
                Tools.assertEqual(expect.getReturnValue(), actual);
                // Printed after the comparison, indented four spaces, in the form "name =
                // statement".
                System.out.println(String.format("    %s = %s", info.getData().getName(), expect.getStatement()));
            }
        });
    }

    public static FieldTesterFactory getInstance() {
        return mInstance;
    }
}
