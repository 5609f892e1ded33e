/*
 * Lists ability exams through the shared sample list. A tap opens the session-history screen,
 * configured with the exam's online id and pass model.
 */
package com.nd.ele.android.exp.period.vp.sample;

import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.main.sample.SampleExamListFragment;
import com.nd.ele.android.exp.period.vp.ability.history.AbilityHistoryListActivity;

/**
 * 示例：能力测试，点一项查看历次考试
 */
public class AbilitySampleListFragment extends SampleExamListFragment {

    @Override
    protected String getKind() {
        return "ability";
    }

    @Override
    protected void onExamClick(AbilityExam exam) {
        // The builder sets only these two fields here; this call sets no other Config value.
        AbilityHistoryListActivity.launch(getActivity(), new AbilityHistoryListActivity.Config.Builder()
                .setOnlineExamId(exam.getOnlineExamId())
                .setPassModel(exam.getPassModel())
                .build());
    }
}
