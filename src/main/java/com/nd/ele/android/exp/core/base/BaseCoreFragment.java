/*
 * Base fragment that inflates getLayoutId without attaching it to the container, which the
 * fragment manager does instead. It calls afterCreate once the host activity is created.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 考试播放器 Fragment 基类：布局由 getLayoutId 给出，建好后调用 afterCreate
 */
public abstract class BaseCoreFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /**
     * 页面建好后的初始化（子类在此找控件、开始加载），基类没有要做的
     */
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // getView() is null before onCreateView returns and after the view is destroyed, so
        // calling this at those times throws NullPointerException.
        return (T) getView().findViewById(id);
    }
}
