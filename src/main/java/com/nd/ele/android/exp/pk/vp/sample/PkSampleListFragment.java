/*
 * Lists PK exams through the shared sample list and opens a tapped exam by appending its online
 * exam id to PkSampleTestActivity's page prefix.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.main.sample.SampleExamListFragment;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 示例：PK，点一项打开该在线考试
 */
public class PkSampleListFragment extends SampleExamListFragment {

    @Override
    protected String getKind() {
        // Sent as the kind path segment, which gives /v1/pk_exams.
        return "pk";
    }

    @Override
    protected void onExamClick(AbilityExam exam) {
        AppFactory.instance().goPage(getActivity(), PkSampleTestActivity.PK_EXAM_PAGE + exam.getOnlineExamId());
    }
}
