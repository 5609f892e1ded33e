package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for ActiveAndroid (an ORM no registry serves): a stored field; the name defaults to the field's. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean index() default false;

    /** Stored as JSON text; a list field names its collection and element classes. */
    boolean isJsonText() default false;

    Class<?> collection() default Object.class;

    Class<?> element() default Object.class;
}
