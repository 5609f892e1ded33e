/*
 * Static list checks; isEmpty treats a null list the same as a list with no elements.
 */
package com.torsavio.smartbaseutils.utils;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** True for null or an empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
