/*
 * Expects the call written in value to happen times times while the tested method runs, once by
 * default.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证被测方法执行时value所表示的调用执行了times次。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Verify {
    String value();

    int times() default 1;
}
