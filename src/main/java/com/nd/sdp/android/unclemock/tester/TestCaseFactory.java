/*
 * Maps the @Return, @Setter and @Verifies annotation classes to test case classes and builds a new
 * case for each request by reflection, passing the TestInfo as the only constructor argument. Any
 * other annotation class gives null.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.testCase.ReturnCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SetterCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.TestCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.VerifiesCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;

/**
 * 注解到测试用例的工厂：每次取都新建一个用例；没有用例的注解返回null。
 */
public class TestCaseFactory extends BaseFactory<Class, Class<? extends TestCase>> {
    private static TestCaseFactory mInstance = new TestCaseFactory();

    private TestCaseFactory() {
        register(Return.class, ReturnCase.class);
        register(Setter.class, SetterCase.class);
        register(Verifies.class, VerifiesCase.class);
    }

    public static TestCaseFactory getInstance() {
        return mInstance;
    }

    public TestCase getTestCase(Class annotationClass, TestInfo info) {
        Class<? extends TestCase> caseClass = get(annotationClass);
        // A fresh instance on every call means no decoded state is shared between two cases built
        // for the same annotation.
        return caseClass == null ? null : ClassTools.newInstance(caseClass, new Object[]{info});
    }
}
