/*
 * Uses reflection to read the class given as a type argument in a class's direct superclass
 * declaration.
 */
package com.nd.smartcan.commons.util.language;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * The class that the given class's superclass declaration names as its type argument at the
     * index, e.g. Foo for {@code class FooDao extends BaseDao<Foo, Long>} and 0; Object where the
     * declaration names no class there.
     */
    public static Class<?> getSuperClassGenericType(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        // A superclass written without type arguments, such as a raw BaseDao, comes back as a
        // plain Class here.
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        // An argument that is itself generic or a type variable, as in BaseDao<List<String>, T>,
        // is not a Class and gives Object.
        if (index < 0 || index >= arguments.length || !(arguments[index] instanceof Class)) {
            return Object.class;
        }
        return (Class<?>) arguments[index];
    }
}
