/*
 * Sample that opens an exam by id, using the offline_exam_new page address as its prefix.
 */
package com.nd.ele.android.exp.container.vp.sample;

import com.nd.ele.android.exp.main.sample.ExamIdTestActivity;

/**
 * 示例：打开一场测评（新版离线考试）
 */
public class EvaSampleTestActivity extends ExamIdTestActivity {

    @Override
    protected String getExamPage() {
        return "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam_new?offline_exam_id=";
    }
}
