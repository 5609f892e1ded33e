/*
 * StudyContentFragment's adapter uses each constant's ordinal as the RecyclerView view type and
 * maps it back through values().
 */
package com.nd.hy.android.platform.course.view.common;

/**
 * The kinds of rows of the course catalog list.
 */
public enum ItemType {
    CATALOG, RESOURCE
}
