/*
 * Base activity that hosts one fragment made by the subclass inside the shared single-fragment
 * layout.
 */
package com.nd.hy.android.elearning.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.R;

/**
 * A page that shows one fragment, made by the subclass.
 */
public abstract class BaseSingleFragmentEleActivity<F extends Fragment> extends BaseEleActivity {

    protected abstract F onCreateFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_activity_single_fragment;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment itself; adding a new
        // one here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ele_fl_single_fragment, onCreateFragment()).commit();
        }
    }
}
