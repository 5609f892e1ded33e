/*
 * Annotation that has an empty target, so it is used only inside other annotations. It describes
 * the fallback branch: the expected value or exception, the verifications and the assignments.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Else分支：前面的If或ElseIf都不成立时期待value（或抛出exception）。
 * exception为Throwable.class时表示不期待异常。
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface Else {
    // The sentinel UNCLE_MOCK_INVALID marks the value as unset.
    String value() default "UNCLE_MOCK_INVALID";

    Class<? extends Throwable> exception() default Throwable.class;

    String simpleVerifies() default "";

    Verify[] verifies() default {};

    String assign() default "";
}
