/*
 * Callback through which the expander and its plugins learn of an updated course.
 */
package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

public interface OnCourseListener {
    void onCourseUpdate(PlatformCourseInfo platformResource);
}
