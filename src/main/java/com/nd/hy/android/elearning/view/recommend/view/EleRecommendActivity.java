/*
 * Hosts a single EleRecommendFragment, created through newInstance with the current user's id and
 * the platform project id. afterCreate adds nothing further.
 */
package com.nd.hy.android.elearning.view.recommend.view;

import android.os.Bundle;

import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * <p>首页推荐 Activity</p>
 */
public class EleRecommendActivity extends BaseSingleFragmentEleActivity<EleRecommendFragment> {
    @Override
    protected EleRecommendFragment onCreateFragment() {
        // Both ids are read at the moment the fragment is created, from the user provider and the
        // platform module.
        return EleRecommendFragment.newInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
