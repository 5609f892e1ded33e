/*
 * Shows the project's study rank on one page by hosting an EleStudyRankFragment created without
 * arguments, so this page reads no intent extras.
 */
package com.nd.hy.android.elearning.view.study;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * The study rank of the project, as a page.
 */
public class EleStudyRankActivity extends BaseSingleFragmentEleActivity<EleStudyRankFragment> {

    @Override
    protected EleStudyRankFragment onCreateFragment() {
        return new EleStudyRankFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
