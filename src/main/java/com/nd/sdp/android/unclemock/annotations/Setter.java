/*
 * Declares that the tested method copies from (the parameters by default) into the comma-separated
 * fields in to. The check can be split into If, ElseIf and Else branches.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 被测方法把from（默认为方法的参数）赋给to所列的成员变量，多个用“,”分隔。
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface Setter {
    String from() default "";

    String to();

    String simpleVerifies() default "";

    Verify[] verifies() default {};

    If IF() default @If;

    ElseIf ELSE_IF() default @ElseIf;

    Else ELSE() default @Else;
}
