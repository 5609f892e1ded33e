/*
 * Shows how many exams a post holds, using a loader made by EleLoaderFactory for the current user
 * and the host activity's job_id extra; the loader reports back through onUpdate.
 */
package com.nd.hy.android.elearning.view.job;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

/**
 * The exams tab of a post: how many exams the post holds.
 */
public class EleJobIntroExamFragment extends BaseStudyTabFragment implements IUpdateListener<ProjectJobInfo> {

    /**
     * A fixed id for this fragment's loader; initLoader reuses an existing loader with this id
     * instead of making a new one.
     */
    private static final int LOAD_ID_JOB_EXAM = genLoaderId();

    private TextView mExamCountTv;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_job_intro_exam;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mExamCountTv = (TextView) findViewCall(R.id.ele_tv_job_exam_count);
        // A missing job_id extra falls back to 0, so the loader is asked for "0".
        String jobId = String.valueOf(getActivity().getIntent().getIntExtra("job_id", 0));
        getLoaderManager().initLoader(LOAD_ID_JOB_EXAM, null,
                EleLoaderFactory.createJobLoader(BaseEleDataManager.getUserId(), jobId, this));
    }

    @Override
    public void onUpdate(ProjectJobInfo job) {
        // A null post leaves the text as it was.
        if (job != null) {
            mExamCountTv.setText(getString(R.string.ele_str_job_exam_count, job.getExamCount()));
        }
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_str_job_exam_tab_title;
    }
}
