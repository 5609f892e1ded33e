/*
 * Retained at run time and limited to fields, so page code can find marked fields by reflection,
 * both when reading extras and when saving state.
 */
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the page fills from its start extras (or its saved state) under the given key
 * (none given: the field's name) and saves again with its state.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    String value() default "";
}
