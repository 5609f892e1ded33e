/*
 * Calls onLazyLoad at most once per instance, and only after afterCreate has run and the page is
 * visible; whichever comes last triggers it. For example, a pager page that is hidden at creation
 * loads on its first setUserVisibleHint(true).
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

/**
 * 页面可见时才加载数据：onLazyLoad 在页面建好且对用户可见后调用一次
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean mCreated;
    private boolean mLoaded;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (mCreated && !mLoaded && getUserVisibleHint()) {
            mLoaded = true;
            onLazyLoad();
        }
    }

    protected abstract void onLazyLoad();
}
