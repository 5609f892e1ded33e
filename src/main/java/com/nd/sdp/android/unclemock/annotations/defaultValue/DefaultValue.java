/*
 * Expected value of a field in a newly built instance, written as a string. Final fields cannot be
 * mocked, so tests take this value for them.
 */
package com.nd.sdp.android.unclemock.annotations.defaultValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 成员变量在新建的实例里的值（final成员无法mock，测试时用这个值）。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultValue {
    String value();
}
