/*
 * Annotation kept at runtime so its mark and sync flag can be read by reflection; it applies only
 * to methods, and sync defaults to true.
 */
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an IJsModule that script may call; sync = false answers through the
 * context's success / fail instead of a return value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    boolean sync() default true;
}
