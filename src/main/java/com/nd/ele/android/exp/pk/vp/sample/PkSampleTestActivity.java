/*
 * Sample id-entry screen for a PK exam that supplies the page prefix ExamIdTestActivity completes
 * with the typed id.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import com.nd.ele.android.exp.main.sample.ExamIdTestActivity;

/**
 * 示例：打开一场 PK（在线考试）
 */
public class PkSampleTestActivity extends ExamIdTestActivity {

    public static final String PK_EXAM_PAGE = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=";

    @Override
    protected String getExamPage() {
        return PK_EXAM_PAGE;
    }
}
