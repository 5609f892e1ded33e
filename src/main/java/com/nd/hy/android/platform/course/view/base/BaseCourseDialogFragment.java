/*
 * Dialog counterpart of BaseCourseFragment. The constructor asks AppComponent's instance to inject
 * the data layer, and createView inflates whatever layout the subclass names through getLayoutId.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.AppComponent;

import javax.inject.Inject;

/**
 * Base of the course dialog fragments, like {@link BaseCourseFragment}.
 */
public abstract class BaseCourseDialogFragment extends AbsRxHermesDialogFragment {

    @Inject
    CourseDataLayer mDataLayer;

    public BaseCourseDialogFragment() {
        // Injection runs in the constructor, so the data layer is in place before any lifecycle
        // call. This also holds when the system re-creates the dialog through its no-argument
        // constructor.
        AppComponent.Instance.get().inject(this);
    }

    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view comes back unattached and the container only lends it
        // layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();
}
