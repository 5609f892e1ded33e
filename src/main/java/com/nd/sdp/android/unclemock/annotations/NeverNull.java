/*
 * Names the parameters or fields of a method or constructor that tests must never fill with null.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列出不可能为null的参数或成员变量，测试时不会用null去测它们。
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface NeverNull {
    String[] value();
}
