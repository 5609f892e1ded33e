/*
 * Shows my study on its own page: startActivity packs the user and project ids as user_id and
 * project_id extras, and onCreateFragment reads those same keys back to build
 * EleStudyMineFragment.
 */
package com.nd.hy.android.elearning.view.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * My study as a page of its own, for a user and project.
 */
public class EleStudyMineActivity extends BaseSingleFragmentEleActivity<EleStudyMineFragment> {

    /**
     * cls lets a subclass of this activity be started with the same extras.
     */
    public static void startActivity(Class<? extends EleStudyMineActivity> cls, Context context, String userId, String projectId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("user_id", userId);
        intent.putExtra("project_id", projectId);
        context.startActivity(intent);
    }

    @Override
    protected EleStudyMineFragment onCreateFragment() {
        return EleStudyMineFragment.newInstance(getIntent().getStringExtra("user_id"), getIntent().getStringExtra("project_id"));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
