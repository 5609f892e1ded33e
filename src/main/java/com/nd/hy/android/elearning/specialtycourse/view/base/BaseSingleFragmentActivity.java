/*
 * Activity that hosts the fragment from onCreateFragment in fl_container and passes it the intent
 * extras unless the fragment already has arguments.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 只显示一个 Fragment 的页面；页面的参数交给这个 Fragment
 */
public abstract class BaseSingleFragmentActivity<T extends Fragment> extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_activity_single_fragment;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            T fragment = onCreateFragment();
            if (fragment.getArguments() == null) {
                fragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    protected abstract T onCreateFragment();
}
