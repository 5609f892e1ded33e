package com.nd.hy.android.commons.share.inner.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Static reflection helpers for walking class hierarchies.
 */
public class ReflectionUtils {

    /**
     * The class and its superclasses, Object left out.
     */
    public static List<Class<?>> buildClassHierarchy(Class<?> cls) {
        // Ordered from the given class upward. For ArrayList it starts ArrayList, AbstractList,
        // AbstractCollection. A null class or Object itself gives an empty list.
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        return hierarchy;
    }
}
