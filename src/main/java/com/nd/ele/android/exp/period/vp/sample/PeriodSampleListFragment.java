/*
 * Lists periodic exams through the shared sample list and opens a tapped exam by appending its
 * online exam id to PeriodSampleTestActivity's page prefix.
 */
package com.nd.ele.android.exp.period.vp.sample;

import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.main.sample.SampleExamListFragment;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 示例：阶段测试，点一项打开该在线考试
 */
public class PeriodSampleListFragment extends SampleExamListFragment {

    @Override
    protected String getKind() {
        // This value becomes the kind path segment, so the request goes to /v1/periodic_exams.
        return "periodic";
    }

    @Override
    protected void onExamClick(AbilityExam exam) {
        AppFactory.instance().goPage(getActivity(), PeriodSampleTestActivity.ONLINE_EXAM_PAGE + exam.getOnlineExamId());
    }
}
