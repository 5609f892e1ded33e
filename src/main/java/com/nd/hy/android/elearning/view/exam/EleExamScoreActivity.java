/*
 * Hosts a new EleExamScoreFrag as its only fragment and adds nothing in afterCreate, so the page
 * is entirely the fragment's.
 */
package com.nd.hy.android.elearning.view.exam;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;
import com.nd.hy.android.elearning.view.exam.fragment.EleExamScoreFrag;

/**
 * The score card of a finished exam.
 */
public class EleExamScoreActivity extends BaseSingleFragmentEleActivity<EleExamScoreFrag> {

    @Override
    protected EleExamScoreFrag onCreateFragment() {
        return new EleExamScoreFrag();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
