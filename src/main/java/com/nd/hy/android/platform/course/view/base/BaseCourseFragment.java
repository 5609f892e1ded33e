/*
 * Gives every course fragment the shared CourseDataLayer and a view built from one layout
 * resource. Subclasses only name the layout and then find their views, as StudyContentFragment
 * does in onActivityCreated.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.AppComponent;

import javax.inject.Inject;

/**
 * Base of the course fragments: the data layer is injected at construction and the view is the
 * layout that getLayoutId names.
 */
public abstract class BaseCourseFragment extends AbsRxHermesFragment {

    @Inject
    CourseDataLayer mDataLayer;

    public BaseCourseFragment() {
        // Because this runs in the constructor, the field is set even on fragments re-created from
        // saved state, which go through the public no-argument constructor.
        AppComponent.Instance.get().inject(this);
    }

    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout parameters but is not attached to here, since attachToRoot
        // is false.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();
}
