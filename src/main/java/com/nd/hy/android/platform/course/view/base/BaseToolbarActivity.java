package com.nd.hy.android.platform.course.view.base;

/**
 * 带工具栏的课程页面: the subclass's layout holds the toolbar that it sets up as the action bar.
 */
public abstract class BaseToolbarActivity extends BaseCourseActivity {
}
