/*
 * A base fragment that inflates the subclass's layout and calls afterCreate once the host activity
 * is created. findViewCall searches that root view, so it only works after createView has run.
 */
package com.nd.hy.android.elearning.h5container.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

/**
 * H5 容器 Fragment 基类：布局由 getLayoutId 给出，建好后调用 afterCreate
 */
public abstract class BaseH5ContainerFragment extends AbsRxHermesFragment {

    private View mRoot;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // afterCreate runs after the base class's work, when both the view and the activity exist.
        afterCreate(savedInstanceState);
    }

    protected View findViewCall(int id) {
        return mRoot.findViewById(id);
    }
}
