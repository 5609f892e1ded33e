/*
 * Declares test variables as "a = b" strings. cls and isNeverNull are read by position, so entry i
 * of each describes variable i.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 测试用例中的变量，每项形如“a = b”；cls与isNeverNull按顺序对应每个变量。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Var {
    String[] value();

    Class[] cls() default {};

    boolean[] isNeverNull() default {};
}
