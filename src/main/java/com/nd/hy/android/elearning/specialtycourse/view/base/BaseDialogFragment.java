/*
 * Dialog base that fills @Restore fields from the arguments in onCreate and inflates the subclass
 * layout. In onActivityCreated it applies the window animation and then calls afterCreate. Unlike
 * BaseFragment it reads only the arguments and saves no state, so after recreation the fields are
 * refilled from the arguments again.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;

/**
 * 专业课程对话框基类：布局由 getLayoutId 给出，窗口动画由 getAnimStyle 给出
 */
public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {

    private View mRoot;

    protected abstract int getLayoutId();

    protected abstract int getAnimStyle();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Restorer.restore(this, BaseDialogFragment.class, getArguments());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is not shown as a dialog there is no dialog or window, so the
        // animation step is skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
        afterCreate(savedInstanceState);
    }

    protected View findViewCall(int id) {
        return mRoot.findViewById(id);
    }
}
