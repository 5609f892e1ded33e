/*
 * Callback through which the expander and its plugins learn the selected study tab changed.
 */
package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

public interface OnStudyTabItemChangeListener {
    void onStudyTabChanged(StudyTabItem studyTabItem);
}
