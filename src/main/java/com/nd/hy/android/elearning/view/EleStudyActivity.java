/*
 * Hosts one EleStudyTabFragment, keeps a reference to it, and on item clicks asks that fragment to
 * refresh its float icon info when isReturnLPPlugin is false.
 */
package com.nd.hy.android.elearning.view;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

public class EleStudyActivity extends BaseSingleFragmentEleActivity<EleStudyTabFragment>
        implements ItemOnClickListener {

    EleStudyTabFragment mStudyTabFragment;

    @Override
    protected EleStudyTabFragment onCreateFragment() {
        mStudyTabFragment = new EleStudyTabFragment();
        return mStudyTabFragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void itemOnClick(boolean isReturnLPPlugin) {
        // The isAdded check keeps the call from reaching a fragment that is not attached to this
        // activity.
        if (!isReturnLPPlugin && mStudyTabFragment != null && mStudyTabFragment.isAdded()) {
            mStudyTabFragment.requestFloatIconInfo();
        }
    }
}
