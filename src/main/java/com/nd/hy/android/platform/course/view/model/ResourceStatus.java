/*
 * The order matters: the catalog row picks a label by ordinal.
 */
package com.nd.hy.android.platform.course.view.model;

/**
 * A resource's study state for the user.
 */
public enum ResourceStatus {
    UNDO, STUDYING, FINISH
}
