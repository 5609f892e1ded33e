/*
 * Bundles an accessible Method with its annotation and parameter types, so later invocations skip
 * repeated lookups.
 */
package com.nd.hy.android.commons.share.inner.base;

import java.lang.reflect.Method;

/**
 * An annotated method with its annotation, made callable.
 */
public class MethodSpec<A> {
    public final Method method;
    public final A ann;
    public final Class<?>[] paramTypes;

    public MethodSpec(Method method, A ann) {
        // Made accessible once at construction, so private annotated methods can be invoked later
        // without this step.
        method.setAccessible(true);
        this.method = method;
        this.ann = ann;
        this.paramTypes = method.getParameterTypes();
    }
}
