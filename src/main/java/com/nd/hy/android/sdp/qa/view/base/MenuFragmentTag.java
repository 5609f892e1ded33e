/*
 * Each constant builds a fresh page fragment for ContainerActivity, so adding a page means adding
 * a constant with its own newFragment.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.support.v4.app.Fragment;

import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;

/**
 * ContainerActivity 可显示的页面
 */
public enum MenuFragmentTag {
    /**
     * 课程（对象）下的全部提问
     */
    QaFragment {
        @Override
        public Fragment newFragment() {
            return new QaListFragment();
        }
    };

    public abstract Fragment newFragment();
}
