/*
 * Sample that opens an exam by id, using the offline_exam page address as its prefix.
 */
package com.nd.ele.android.exp.container.vp.sample;

import com.nd.ele.android.exp.main.sample.ExamIdTestActivity;

/**
 * 示例：打开练习课程中的一场离线考试
 */
public class ExCourseSampleTestActivity extends ExamIdTestActivity {

    @Override
    protected String getExamPage() {
        return "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=";
    }
}
