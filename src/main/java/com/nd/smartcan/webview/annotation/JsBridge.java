/*
 * Tags methods with a marker annotation kept at runtime, so reflection can find it.
 */
package com.nd.smartcan.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridge {

}
