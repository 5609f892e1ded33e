/*
 * Base activity for the e-learning pages: it injects the data layer, sets the subclass's layout,
 * and offers typed view lookup, loader ids shared with the fragments, and error toasts.
 */
package com.nd.hy.android.elearning.view.base;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.depend.ElearningComponent;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

import javax.inject.Inject;

/**
 * Base of the e-learning pages: its layout and the data layer.
 */
public abstract class BaseEleActivity extends AbsRxCompatActivity {

    @Inject
    ElearningDataLayer mDataLayer;

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Injection runs before setContentView, so mDataLayer is already set when a subclass's
        // onBaseCreate continues after calling super.
        ElearningComponent.Instance.get().inject(this);
        setContentView(getLayoutId());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    protected ElearningDataLayer getDataLayer() {
        return mDataLayer;
    }

    /** A loader id no other e-learning loader has (shared with the fragments'). */
    protected static int genLoaderId() {
        // Delegating to the fragment counter keeps activity and fragment loader ids in one
        // sequence, so they never collide.
        return BaseEleFragment.genLoaderId();
    }

    protected void showSnackBar(Throwable throwable) {
        // A throwable with no message shows nothing.
        if (throwable != null && throwable.getMessage() != null) {
            ToastUtil.toast(this, throwable.getMessage());
        }
    }
}
