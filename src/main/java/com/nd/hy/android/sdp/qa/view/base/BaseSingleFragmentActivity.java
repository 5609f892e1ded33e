/*
 * Activity that shows one fragment in fl_container of a fixed layout. The fragment is added only
 * on a fresh start: after a recreation the fragment manager restores the existing one, and adding
 * it again would stack a duplicate.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 只显示一个 Fragment 的页面
 */
public abstract class BaseSingleFragmentActivity<T extends Fragment> extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_single_fragment;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, onCreateFragment()).commit();
        }
    }

    protected abstract T onCreateFragment();

    /**
     * 页面只有这一个 Fragment，建好后没有别的要做
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
