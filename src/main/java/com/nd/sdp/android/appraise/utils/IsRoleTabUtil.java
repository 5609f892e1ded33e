/*
 * Compares a container type with the role type 3. Every other value, including 0, gives false.
 */
package com.nd.sdp.android.appraise.utils;

/**
 * Container type 3 lists appraisals by role: its tabs are the role's labels.
 */
public final class IsRoleTabUtil {
    private static final int ROLE_CONTAINER_TYPE = 3;

    private IsRoleTabUtil() {
    }

    public static boolean isRoleTab(int containerType) {
        return containerType == ROLE_CONTAINER_TYPE;
    }
}
