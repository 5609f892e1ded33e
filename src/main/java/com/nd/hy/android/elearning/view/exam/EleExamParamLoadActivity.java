/*
 * Reads the target id from the launching intent and asks the exam service for that exam in the
 * platform project. On success it hands the exam to the exam module, then fills in the title, the
 * time limit and the rank link. A failure only shows a snack bar.
 */
package com.nd.hy.android.elearning.view.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;

import rx.functions.Action1;

/**
 * An exam activity's page (extra target_id): loads the exam's settings into the exam module and
 * shows the exam, with its rank when it has one.
 */
public class EleExamParamLoadActivity extends BaseEleActivity {

    /**
     * This key must match the one afterCreate reads.
     */
    public static void startActivity(Context context, String targetId) {
        Intent intent = new Intent(context, EleExamParamLoadActivity.class);
        intent.putExtra("target_id", targetId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_activity_exam_param_load;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bind(getDataLayer().getExamService().getExamInfo(ElearningDataModule.PLATFORM.getProjectId(),
                getIntent().getStringExtra("target_id"))).subscribe(new Action1<EleExamInfo>() {
            @Override
            public void call(EleExamInfo exam) {
                showExam(exam);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }

    private void showExam(final EleExamInfo exam) {
        // The module gets the exam before the views are filled. The limit below is shown in whole
        // minutes by integer division, so 5400 seconds gives 90 and 90 seconds gives 1.
        EleExamModuleImpl.getInstance().setParams(exam);
        ((TextView) findViewCall(R.id.ele_tv_exam_title)).setText(exam.getTitle());
        ((TextView) findViewCall(R.id.ele_tv_exam_limit)).setText(getString(R.string.ele_exam_limit_minutes, exam.getLimitSeconds() / 60));
        View rank = findViewCall(R.id.ele_tv_exam_rank);
        // The rank link appears only when getExamRankStatus is 1, but its listener is set either
        // way.
        rank.setVisibility(exam.getExamRankStatus() == 1 ? View.VISIBLE : View.GONE);
        rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EleExamParamLoadActivity.this, EleExamRankListActivity.class);
                intent.putExtra("train_id", exam.getTargetId());
                // target_exam_id is sent as a string, and the rank type is always online.
                intent.putExtra("target_exam_id", String.valueOf(exam.getTargetExamId()));
                intent.putExtra("rank_type", "online");
                startActivity(intent);
            }
        });
    }
}
