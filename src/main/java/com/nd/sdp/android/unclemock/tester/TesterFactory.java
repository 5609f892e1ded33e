/*
 * Singleton registry of testers for method annotations that have no test case. The @Verify tester
 * builds a VerifyCase on the method info, decodes the annotation into it and runs it once.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.testCase.VerifyCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;

/**
 * 方法上没有测试用例的注解的测试器：单独的@Verify执行一次方法并验证调用次数。
 */
public class TesterFactory extends BaseFactory<Class, IAnnotationTester> {
    private static TesterFactory mInstance = new TesterFactory();

    private TesterFactory() {
        register(Verify.class, new IAnnotationTester<Verify, TestMethodInfo>() {
            @Override
            public void test(Verify annotation, TestMethodInfo info) {
                // A new VerifyCase on every call, so each @Verify is decoded and tested on its
                // own.
                VerifyCase verifyCase = new VerifyCase(info);
                verifyCase.decode(annotation);
                verifyCase.doTest();
            }
        });
    }

    public static TesterFactory getInstance() {
        return mInstance;
    }
}
