/*
 * Hosts a single CourseSearchFragment, created with the current user's id from the user provider
 * and the platform project id; afterCreate adds nothing of its own.
 */
package com.nd.hy.android.elearning.view.course;

import android.os.Bundle;

import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

public class CourseSearchActivity extends BaseSingleFragmentEleActivity<CourseSearchFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected CourseSearchFragment onCreateFragment() {
        return CourseSearchFragment.newInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId());
    }

}
