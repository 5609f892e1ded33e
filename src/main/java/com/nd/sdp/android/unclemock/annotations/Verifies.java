/*
 * Groups the verifications of a method or constructor, either shared or split per If, ElseIf and
 * Else branch, together with an assign string.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多个验证，可按If、ElseIf、Else分支分别验证。
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface Verifies {
    String simpleVerifies() default "";

    Verify[] verifies() default {};

    String assign() default "";

    If IF() default @If;

    ElseIf ELSE_IF() default @ElseIf;

    Else ELSE() default @Else;
}
