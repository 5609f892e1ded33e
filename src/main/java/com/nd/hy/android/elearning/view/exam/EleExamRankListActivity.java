/*
 * Hosts a new EleExamRankListFragment as its only fragment and adds nothing in afterCreate, so the
 * page is entirely the fragment's.
 */
package com.nd.hy.android.elearning.view.exam;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;
import com.nd.hy.android.elearning.view.exam.fragment.EleExamRankListFragment;

/**
 * An exam's rank (extras: train_id, target_exam_id, rank_type).
 */
public class EleExamRankListActivity extends BaseSingleFragmentEleActivity<EleExamRankListFragment> {

    @Override
    protected EleExamRankListFragment onCreateFragment() {
        return new EleExamRankListFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
