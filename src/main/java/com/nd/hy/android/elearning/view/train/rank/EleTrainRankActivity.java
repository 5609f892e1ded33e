/*
 * Hosts a single EleTrainRankFragment, which the base activity creates through onCreateFragment;
 * afterCreate has nothing more to set up.
 */
package com.nd.hy.android.elearning.view.train.rank;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * A train's rank board of last week (extras: train_id, is_visitor, is_enrolled_student).
 */
public class EleTrainRankActivity extends BaseSingleFragmentEleActivity<EleTrainRankFragment> {

    @Override
    protected EleTrainRankFragment onCreateFragment() {
        // A new fragment is made each time the base activity asks for one.
        return new EleTrainRankFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
