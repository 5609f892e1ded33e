/*
 * Hosts one EleJobIntroFragment through the single-fragment base activity. afterCreate adds
 * nothing, so the extras are read by the fragments, as EleJobIntroExamFragment reads job_id.
 */
package com.nd.hy.android.elearning.view.job;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * A post's page (extras: job_id as an int, job_name): its intro, courses and exams, and setting it
 * as one's post.
 */
public class EleJobIntroActivity extends BaseSingleFragmentEleActivity<EleJobIntroFragment> {

    @Override
    protected EleJobIntroFragment onCreateFragment() {
        return new EleJobIntroFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
