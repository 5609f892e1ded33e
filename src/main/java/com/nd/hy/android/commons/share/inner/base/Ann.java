/*
 * Subclasses read the annotation's elements either from the handler's member map or, when
 * hackSuccess is false, from the annotation itself. cleanup releases the map once reading is done.
 */
package com.nd.hy.android.commons.share.inner.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * An annotation read once: where the runtime lets its member map be reached, elements are taken
 * from that map (no proxy call per element); otherwise the subclass calls the annotation itself.
 */
public abstract class Ann<T extends Annotation> {
    private Map<String, Object> mElements;

    @SuppressWarnings("unchecked")
    protected Ann(T annotation) {
        try {
            // getInvocationHandler throws IllegalArgumentException when the annotation is not a
            // proxy. The catch below handles it.
            InvocationHandler handler = Proxy.getInvocationHandler(annotation);
            // Reads the handler's private field named memberValues. A handler without it throws
            // NoSuchFieldException, which falls to the catch.
            Field field = handler.getClass().getDeclaredField("memberValues");
            field.setAccessible(true);
            mElements = (Map<String, Object>) field.get(handler);
        } catch (Exception | LinkageError e) {
            mElements = null;
        }
    }

    protected boolean hackSuccess() {
        return mElements != null;
    }

    /**
     * Call only while hackSuccess is true and before cleanup. Otherwise mElements is null and this
     * throws NullPointerException.
     */
    protected Object getElement(String name) {
        return mElements.get(name);
    }

    /**
     * The map belonged to the annotation's handler, not a copy. Clearing the reference ends that
     * sharing, and hackSuccess then reports false.
     */
    protected void cleanup() {
        mElements = null;
    }
}
