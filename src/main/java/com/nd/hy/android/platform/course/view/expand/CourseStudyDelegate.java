/*
 * The study page's side of an expander: its fragment manager, context, action bar and current
 * study tab, whether it is in study state, and a way to close it. Subclasses supply each one over
 * the activity they are given.
 */
package com.nd.hy.android.platform.course.view.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

/**
 * What the course study page lends its expander.
 */
public abstract class CourseStudyDelegate {

    protected final FragmentActivity mFragmentActivity;

    public CourseStudyDelegate(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    public abstract FragmentManager getFragmentManager();

    public abstract Context getContext();

    public abstract ActionBar getActionBar();

    public abstract StudyTabItem getStudyTabItem();

    public abstract boolean isStudyState();

    public abstract void finish();
}
