/*
 * Annotation used only inside other annotations. It describes a middle branch: its condition
 * string, its expected value or exception, and the checks to run when it applies.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ElseIf分支：前面的If不成立而condition成立时期待value（或抛出exception），"UNCLE_MOCK_INVALID"表示未指定。
 * exception为Throwable.class时表示不期待异常。
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface ElseIf {
    String condition() default "UNCLE_MOCK_INVALID";

    String value() default "UNCLE_MOCK_INVALID";

    Class<? extends Throwable> exception() default Throwable.class;

    // ConditionFactory passes this flag only to the && and || conditions, so it does nothing for a
    // single comparison.
    boolean isMatchAllCase() default false;

    String simpleVerifies() default "";

    Verify[] verifies() default {};

    String assign() default "";
}
