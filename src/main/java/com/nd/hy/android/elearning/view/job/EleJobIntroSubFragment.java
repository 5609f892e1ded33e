/*
 * Intro page of the job screen: it shows the course and exam counts with total hours, the pass
 * condition and the description for one job. The job id arrives as a fragment argument from
 * EleJobIntroFragment. The job loader and the parent's refreshAllSubTab both call bindView, while
 * requestData's own fetch only handles the empty and failure cases. The loading layout is visible
 * from initView until bindView succeeds, the empty case hides it or the fetch fails.
 */
package com.nd.hy.android.elearning.view.job;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 *
 * 岗位介绍 fragment
 *
 */
public class EleJobIntroSubFragment extends BaseStudyTabFragment implements IUpdateListener<ProjectJobInfo> {
    public static final String TAG = EleJobIntroSubFragment.class.getSimpleName();

    private ArrayList<BaseStudyTabFragment> mMyQuizFramgments = new ArrayList<>();

    private TextView mLessonCountTv;
    private TextView mPassConditionDescTv;
    private TextView mDescriptionTv;
    private View mRatingView;
    private RelativeLayout mLoadingView;
    private TextView mLoadingHint;
    private EmptyView mEmptyView;

    /**
     * Passed to initLoader in afterCreate for this page's own job loader.
     */
    private static final int   LOAD_ID_JOB_INFO = genLoaderId();
    @Restore("job_id")
    private String             mJobId;
    @Restore("user_id")
    private String             mUserId  = BaseEleDataManager.getUserProvider().getUserId();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_job_intro_sub;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The id must be read before the loader and requestData use it.
        initData();
        initView();
        getLoaderManager().initLoader(LOAD_ID_JOB_INFO, null, EleLoaderFactory.createJobLoader(mUserId, mJobId, this));
        requestData();
    }

    private void initData() {
        // Set by the parent's initTabFragment; a missing argument gives null.
        mJobId = getArguments().getString("job_id");
    }

    private void requestData() {
        bindLifecycle(getDataLayer().getJobService()
                                    .getProjectJob(ElearningDataModule.PLATFORM.getProjectId(), mJobId, true))
                .subscribe(new Action1<ProjectJobInfo>() {
                    @Override
                    public void call(ProjectJobInfo projectJobInfo) {
                        onSubJobLoaded(projectJobInfo);
                    }

                    public void onSubJobLoaded(ProjectJobInfo projectJobInfo) {
                        // A null job or one without an item id shows the empty view; real data is
                        // rendered only through bindView.
                        if ((projectJobInfo == null) || (projectJobInfo.getItemId() == null)) {
                            mEmptyView.setTvHintText(R.string.ele_job_intro_empty);
                            setEmptyViewVisiable(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubJobLoadFailed(throwable);
                    }

                    public void onSubJobLoadFailed(Throwable throwable) {
                        // Failures are only logged and the loading layout is hidden; the empty
                        // view is not shown.
                        Log.e(TAG, "" + throwable.getMessage());
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        // Most lookups search the whole activity's view tree rather than this fragment's view, and
        // findViewById returns the first matching view it finds there.
        mLessonCountTv = (TextView) getActivity().findViewById(R.id.tv_job_intro_include_learn);
        mPassConditionDescTv = (TextView) getActivity().findViewById(R.id.tv_job_intro_pass_way_description);
        mDescriptionTv = (TextView) getActivity().findViewById(R.id.tv_job_intro_detail);
        mRatingView = findViewCall(R.id.ele_train_intro_sub_rating);
        // The rating block is always hidden on this page.
        mRatingView.setVisibility(View.GONE);
        mLoadingView = (RelativeLayout) getActivity().findViewById(R.id.re_ele_wait);
        mLoadingHint = (TextView) getActivity().findViewById(R.id.job_intro_sub_loading_hint);
        // Loading stays visible until bindView, the empty case or a failed fetch hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView = (EmptyView) getActivity().findViewById(R.id.ele_train_intro_sub_empty);
    }

    /**
     * 绑定数据
     */
    public void bindView(ProjectJobInfo job) {
        try {
            // A null job, or one without an item id, counts as empty, the same rule requestData
            // uses.
            if ((job == null) || (job.getItemId() == null)) {
                mEmptyView.setTvHintText(R.string.ele_job_intro_empty);
                setEmptyViewVisiable(true);
            } else {
                mEmptyView.setVisibility(View.GONE);

                if (mLessonCountTv != null) {
                    mLessonCountTv.setText(
                            TextUtil.buildTrainLearnContent(getActivity(), job.getCourseCount(), job.getExamCount(),
                                                            job.getTotalHour()));
                }
                if (mPassConditionDescTv != null) {
                    // Without a pass condition the field gets the empty-data string instead.
                    if (job.getPassCondition() != null) {
                        TextUtil.setTextView(getActivity(), mPassConditionDescTv, job.getPassCondition().getDescription());
                    } else {
                        mPassConditionDescTv.setText(getString(R.string.ele_empty_data));
                    }
                }
                if (mDescriptionTv != null) {
                    TextUtil.setTextView(getActivity(), mDescriptionTv, job.getDescription());
                }
                mLoadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On any exception the loading view is shown again with its hint changed to the
            // data-error text, and the empty view is hidden.
            if (mLoadingView != null) {
                setEmptyViewVisiable(false);
            }
            if (mLoadingHint != null) {
                mLoadingHint.setText(getString(R.string.ele_data_error));
            }
            e.printStackTrace();
        }
    }

    /**
     * true shows the empty view and hides loading; false does the reverse. The two views are never
     * both visible after a call.
     */
    private void setEmptyViewVisiable(boolean isEmpty) {
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdate(ProjectJobInfo projectJobs) {
        // Null updates are ignored, so a loader delivering nothing keeps the loading view.
        if (projectJobs != null) {
            try {
                bindView(projectJobs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getSubPageTitle() {
        // String resource used as this page's tab title.
        return R.string.ele_str_job_intro_tab_title;
    }
}
