/*
 * A single shared instance opens an exam's page by handing the exam id, as text, to
 * EleExamParamLoadActivity, which is started from the given activity.
 */
package com.nd.hy.android.elearning.view.exam.biz;

import android.app.Activity;

import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.view.exam.EleExamParamLoadActivity;

/**
 * Opens a marked exam for looking it over: the exam's page.
 */
public class EleExamCheckHelper {

    private static final EleExamCheckHelper INSTANCE = new EleExamCheckHelper();

    public static EleExamCheckHelper getInstance() {
        return INSTANCE;
    }

    public void enterExamCheckAnalysis(Activity activity, EleExamInfo exam) {
        // The id goes over as a string, so exam id 42 arrives as "42"; a null exam throws here.
        EleExamParamLoadActivity.startActivity(activity, String.valueOf(exam.getExamId()));
    }
}
