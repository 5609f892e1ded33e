package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 把参数中的值填入目标（到 top 为止各层）的 @Restore 字段
 */
final class Restorer {

    private Restorer() {
    }

    static void restore(Object target, Class<?> top, Bundle data) {
        if (data == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != top.getSuperclass(); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                Object value = restore == null ? null : data.get(restore.value());
                Class<?> type = field.getType().isPrimitive()
                        ? Array.get(Array.newInstance(field.getType(), 1), 0).getClass() : field.getType();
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
