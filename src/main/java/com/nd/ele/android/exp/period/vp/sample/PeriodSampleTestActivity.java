/*
 * Sample id-entry screen for a periodic test that supplies the page prefix ExamIdTestActivity
 * completes with the typed id.
 */
package com.nd.ele.android.exp.period.vp.sample;

import com.nd.ele.android.exp.main.sample.ExamIdTestActivity;

/**
 * 示例：打开一场阶段测试（在线考试）
 */
public class PeriodSampleTestActivity extends ExamIdTestActivity {

    /**
     * Ends with the id parameter and its equals sign, so an id can be appended directly.
     */
    public static final String ONLINE_EXAM_PAGE = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=";

    @Override
    protected String getExamPage() {
        return ONLINE_EXAM_PAGE;
    }
}
