/*
 * Reflection helper behind the @Restore fields of BaseFragment and BaseDialogFragment. It walks
 * from the target's runtime class up to and including top, saving Serializable annotated values
 * into a Bundle and writing matching Bundle values back.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 目标（到 top 为止各层）的 @Restore 字段：从参数或保存的状态填入，随状态保存
 */
final class Restorer {

    private Restorer() {
    }

    /** 字段的键：注解给出的，或字段名 */
    static String key(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        return key.isEmpty() ? field.getName() : key;
    }

    /** 保存可序列化的 @Restore 字段 */
    static void save(Object target, Class<?> top, Bundle out) {
        // The loop stops at top's superclass, so fields declared in top itself are included but
        // framework superclasses are not scanned.
        for (Class<?> c = target.getClass(); c != top.getSuperclass(); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class)) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(target);
                        // Null values and non-Serializable objects are left out of the Bundle.
                        if (value instanceof Serializable) {
                            out.putSerializable(key(field), (Serializable) value);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(field.toString(), e);
                    }
                }
            }
        }
    }

    static void restore(Object target, Class<?> top, Bundle data) {
        if (data == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != top.getSuperclass(); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Object value = field.isAnnotationPresent(Restore.class) ? data.get(key(field)) : null;
                // For a primitive field the wrapper class comes from boxing the default of a
                // one-element array: int gives Integer, so a stored Integer 3 passes isInstance
                // and set unboxes it.
                Class<?> type = field.getType().isPrimitive()
                        ? Array.get(Array.newInstance(field.getType(), 1), 0).getClass() : field.getType();
                // A missing key, or a value of another type such as a Long for an int field,
                // leaves the field unchanged.
                if (value != null && type.isInstance(value)) {
                    field.setAccessible(true);
                    try {
                        field.set(target, value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(field.toString(), e);
                    }
                }
            }
        }
    }
}
