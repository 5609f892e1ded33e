/*
 * Base for the module's fragments that chooses LazyFragmentPageDelegate as the page delegate. It
 * passes itself both as the fragment and as the callback, together with a fixed event tag; the
 * layout id and the callback body are left to subclasses.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseFragment extends BaseEleFragment {

    /**
     * Fixed tag handed to every delegate this class creates.
     */
    private static final String TAG_EVENT = "ele_fine_recom";

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Called from the parent's onActivityCreated, so each activity creation gets a new
        // delegate; `this` is passed twice, as the fragment and as the ICallback<Bundle>.
        return new LazyFragmentPageDelegate(this, this, TAG_EVENT);
    }
}
