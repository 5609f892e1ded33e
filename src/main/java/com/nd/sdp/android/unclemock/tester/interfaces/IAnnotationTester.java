/*
 * Typed by annotation and test-info kind, so each implementation receives exactly the annotation
 * and info it handles.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

import java.lang.annotation.Annotation;

/**
 * 按一个注解测试被测成员，失败时抛出UncleTestError。
 */
public interface IAnnotationTester<A extends Annotation, I extends TestInfo> {
    void test(A annotation, I info);
}
