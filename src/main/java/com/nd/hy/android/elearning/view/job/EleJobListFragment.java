/*
 * Shows a job list with a bottom bar for the user's current job, and opens a course when that bar
 * is tapped. afterCreate builds the views, and onResume then starts two loaders, one for the
 * current job and one for the job list, plus a job-list request to the service whenever the user
 * id check passes. The loader listeners fill the screen: handleJobsData fills the adapter, and
 * handleCurrentJob binds the bottom bar. When the current job has an item id, handleCurrentJob
 * also starts a third loader whose detail lands in mProjectJobInfo, which onClick then needs. The
 * swipe-refresh state is shared by every callback, and each one clears it when it finishes.
 */
package com.nd.hy.android.elearning.view.job;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.CurrentJob;
import com.nd.hy.android.elearning.data.model.JobsItem;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.ProjectJobs;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.support.util.StringUtil;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.common.LoadingView;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the click listener only for the current-job container, which bindCurrentJobView
 * registers while a current job with an item id is shown.
 */
public class EleJobListFragment extends BaseStudyTabFragment implements View.OnClickListener {

    /** 是否显示头部 */
    public static final String HEADER_SHOWN = "header_shown";
    public static final String TAG = "EleJobListFragment";

    /**
     * restartLoader replaces any loader that has the same id, so each of the three loads keeps its
     * own id.
     */
    private static final int LOAD_ID_JOB_LIST = genLoaderId();
    private static final int LOAD_ID_CURRENT_JOB = genLoaderId();
    private static final int LOAD_ID_CURRENT_JOB_DETAIL = genLoaderId();

    private RecyclerView mRvList;//列表容器
    private RelativeLayout mRlCurrentJobContainer;//底部当前职位
    private TextView mTvCurrentJob;//当前职位
    private TextView mTvStart;//开始按钮
    private ImageView mIvArrowRight;//箭头
    private SwipeRefreshLayout mSrlContainer;//下拉刷新
    private LinearLayoutManager mLinearLayoutManager;//布局管理器
    private LoadingView mLoadingView;
    private EmptyView mEmptyView;
    private SimpleHeader mSimpleHeader; // 头部
    private JobListRVAdapter mAdapter; //适配器
    /**
     * Set by handleCurrentJob, even to null, and read by bindCurrentJobView,
     * initCurrentJobDetailLoader and onClick.
     */
    private CurrentJob mCurrentJob;//当前工作
    private List<JobsItem> mDatas;
    /**
     * Replaced only by a detail with a non-empty item id, so a blank update keeps the earlier
     * detail for onClick.
     */
    private ProjectJobInfo mProjectJobInfo;//当前职位详情
    private ProjectJobs mProjectJobs;
    private boolean isHeaderShown = false;
    /**
     * Cleared only by a successful job-list response, so after an error the next request shows the
     * spinner again.
     */
    private boolean isFirstEnter = true;
    /**
     * User id the loaders were last started for, compared against the provider's id on each
     * resume.
     */
    private String mUserId;
    private boolean isFirstViewInit = true;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_job_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs before onResume, which needs the view fields that initView fills for its loader
        // callbacks and request.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirstViewInit){
            isFirstViewInit=false;
            // The analytics event is sent once per fragment instance, not on every resume.
            UmengAnalyticsUtils.eventJob(getActivity());
        }
        String changeUserId = BaseEleDataManager.getUserProvider().getUserId();
        // The first resume always reloads because mUserId starts as null; later resumes reload
        // only when mUserId != changeUserId holds.
        if ((mUserId == null || mUserId.equals("")) || mUserId != changeUserId) {//切换用户刷新页面
            mUserId = changeUserId;
            // The loaders are restarted first so they are bound to the new mUserId before the
            // service request goes out.
            restartLoader();
            requestJobsData();
        }

    }

    @ReceiveEvents(name = "viewpager_scrolling")
    private void onReceiveEvents(boolean scrolling) {
        // The event can arrive before initView has found the swipe layout.
        if (mSrlContainer == null) {
            return;
        }
        // Disables pull-to-refresh while the pager is scrolling so a sideways swipe is not taken
        // as a refresh; when the scroll ends, refresh is enabled again if the list is at its top.
        if (scrolling) {
            mSrlContainer.setEnabled(false);
            return;
        }
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, so "<=
        // 0" also enables refresh on an empty list.
        mSrlContainer.setEnabled(mLinearLayoutManager == null
                || mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0);
    }

    /**
     * Restarting, rather than initializing, drops the previous user's loaders, so only the new
     * user's updates reach handleCurrentJob and handleJobsData.
     */
    private void restartLoader() {

        //加载当前职位信息
        getLoaderManager().restartLoader(LOAD_ID_CURRENT_JOB, null,
                EleLoaderFactory.createJobListCurJobLoader(mUserId, new IUpdateListener<CurrentJob>() {//更新当前职位信息
                    @Override
                    public void onUpdate(CurrentJob data) {
                        handleCurrentJob(data);
                    }
                }));

        //加载所有职位列表(页面下面的所有列表)
        getLoaderManager().restartLoader(LOAD_ID_JOB_LIST, null,
                EleLoaderFactory.createJobsItemLoader(mUserId, new IUpdateListener<List<JobsItem>>() {
                    @Override
                    public void onUpdate(List<JobsItem> data) {
                        handleJobsData(data);
                    }
                }));

    }

    /**
     * 加载当前职位详细信息
     */
    private void initCurrentJobDetailLoader() {
        try {
            // Without a current job item id there is no detail to load.
            if (mCurrentJob == null || TextUtils.isEmpty(mCurrentJob.getItemId())) {
                return;
            }

            //根据当前职位ID，加载详情信息
            String userId = BaseEleDataManager.getUserProvider().getUserId();
            getLoaderManager().restartLoader(LOAD_ID_CURRENT_JOB_DETAIL, null,
                    EleLoaderFactory.createJobLoader(userId, mCurrentJob.getItemId(), new IUpdateListener<ProjectJobInfo>() {
                        @Override
                        public void onUpdate(ProjectJobInfo data) {
                            handleCurrentJobItem(data);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前职位
     */
    private void handleCurrentJob(CurrentJob data) {
        try {
            // The job is stored and bound even when it is null, so the bar falls back to the
            // no-planning text.
            mCurrentJob = data;
            bindCurrentJobView();
            // The detail loader and the detail request start only for a non-empty item id.
            if (data != null && data.getItemId() != null && !data.getItemId().equals("")) {//获取详细信息
                initCurrentJobDetailLoader();
                requestCurrentJobDataDetail(data.getItemId());
            }
            // The spinner is stopped whatever the data was.
            mSrlContainer.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理当前职位详情信息
     */
    private void handleCurrentJobItem(ProjectJobInfo data) {
        try {
            if (data != null && data.getItemId() != null && !data.getItemId().equals("")) {
                mProjectJobInfo = data;
            }
            mSrlContainer.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param hidden 是否显示头部
     */
    public static EleJobListFragment newInstance(boolean hidden) {
        Bundle args = new Bundle();
        args.putBoolean(EleJobListFragment.HEADER_SHOWN, hidden);

        EleJobListFragment eleJobListPageFragment = new EleJobListFragment();
        eleJobListPageFragment.setArguments(args);
        return eleJobListPageFragment;

    }

    /**
     * 请求当前工作数据（根据jobId）
     */
    private void requestCurrentJobDataDetail(String jobId) {
        // An empty or null job id skips the request.
        if (jobId == null || jobId.equals("")) {
            return;
        }

        // The response is not used in the success callback; errors are shown through showSnackBar.
        bindLifecycle(getDataLayer().getJobService().getProjectJob(ElearningDataModule.PLATFORM.getProjectId(), jobId, false)).subscribe(new Action1<ProjectJobInfo>() {
            @Override
            public void call(ProjectJobInfo projectJobInfo) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }

    /**
     * Must run first in initView, because every later step there uses these fields.
     */
    private void initFields() {
        mSimpleHeader = (SimpleHeader) mRootView.findViewById(R.id.ele_job_list_simple_header);
        mSrlContainer = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_job_swipe);
        mRvList = (RecyclerView) mRootView.findViewById(R.id.rv_job_list);
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.ele_job_list_loading);
        // A click listener makes the loading view clickable, so taps on it are used up and don't
        // reach the views beneath it.
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mEmptyView = (EmptyView) mRootView.findViewById(R.id.ele_job_list_empty);
        mRlCurrentJobContainer = (RelativeLayout) mRootView.findViewById(R.id.rl_current_job_container);
        mTvCurrentJob = (TextView) mRootView.findViewById(R.id.tv_job_list_current_job);
        mTvStart = (TextView) mRootView.findViewById(R.id.tv_job_list_start);
        mIvArrowRight = (ImageView) mRootView.findViewById(R.id.iv_job_list_arrow_right);
        // The adapter starts empty and receives data only in handleJobsData.
        mAdapter = new JobListRVAdapter(getActivity());
    }

    /**
     * 获取所有职位信息
     */
    private void requestJobsData() {
        // The spinner is set here only on the first request; a pull refresh has already set it in
        // onRefresh.
        if (isFirstEnter) {
            mSrlContainer.setRefreshing(true);
        }
        bindLifecycle(getDataLayer().getJobService().getProjectJobs(ElearningDataModule.PLATFORM.getProjectId())).subscribe(new Action1<ProjectJobs>() {

            @Override
            public void call(ProjectJobs projectInfo) {
                mSrlContainer.setRefreshing(false);
                // The empty hint shows when the response is null, has null jobs or has zero jobs;
                // the list rows themselves come from the loader through handleJobsData.
                if (projectInfo == null || projectInfo.getJobs() == null || projectInfo.getJobs().size() == 0) {
                    mEmptyView.setTvHintText(R.string.ele_job_list_empty);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                isFirstEnter = false;
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleLoadError(throwable);
            }
        });
    }

    private void handleJobsData(List<JobsItem> data) {
        try {
            // A null or empty update leaves the adapter and the views untouched, so an empty
            // loader result doesn't wipe a list already shown.
            if (data != null && data.size() > 0) {
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
                mLoadingView.setVisibility(View.GONE);
                // A non-empty list hides the empty view that requestJobsData may have shown.
                mEmptyView.setVisibility(View.GONE);
            }
            mSrlContainer.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleLoadError(Throwable throwable) {
        // On failure the spinner stops, a snackbar shows, and the loading view switches to the
        // network hint and ends its loading state.
        mSrlContainer.setRefreshing(false);
        showSnackBar(throwable);
        mLoadingView.setTvHint(R.string.ele_net_note_tip1);
        mLoadingView.finishLoading();
    }

    private void initView() {
        initFields();
        if (getArguments() != null) {
            // With no arguments the header stays hidden, since isHeaderShown defaults to false.
            isHeaderShown = getArguments().getBoolean(HEADER_SHOWN);
        }
        if (isHeaderShown) {
            mSimpleHeader.setVisibility(View.VISIBLE);
            mSimpleHeader.setCenterText(getResources().getString(R.string.ele_career_planning));
            mSimpleHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.ele_header_primary));
            mSimpleHeader.bindLeftView(R.drawable.ele_ic_header_back, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            mSimpleHeader.setVisibility(View.GONE);
        }

        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts only the job-list request; the current job and its
                // detail are not requested again.
                mSrlContainer.setRefreshing(true);
                mLoadingView.setTvHint(R.string.ele_loading_wait);
                mLoadingView.startLoading();
                requestJobsData();
            }
        });
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while item 0 is fully visible, and
                // onReceiveEvents can turn it off again during pager swipes.
                boolean topOfList = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;//判断recycleView是否滚动到顶部
                mSrlContainer.setEnabled(topOfList);
            }
        });
        mRvList.setAdapter(mAdapter);

    }

    /**
     * 处理底部当前工作
     */
    private void bindCurrentJobView() {
        try {
            // With an item id, the bar becomes clickable and shows the title passed through
            // getLimitLengthString with a limit of 26 and "...".
            if (mCurrentJob != null && !TextUtils.isEmpty(mCurrentJob.getItemId())) {//有开始的职业发展或者发展到一半的职业发展
                mRlCurrentJobContainer.setOnClickListener(this);
                mTvCurrentJob.setText(String.format(getActivity().getString(R.string.ele_current_planning),
                        StringUtil.getLimitLengthString(mCurrentJob.getTitle(), 26, "...")));
                mTvStart.setVisibility(View.VISIBLE);
                mIvArrowRight.setVisibility(View.VISIBLE);
                // A last-learned course with an item id shows the continue label; otherwise the
                // start label is shown.
                if (mCurrentJob.getLastLearnCourse() != null && mCurrentJob.getLastLearnCourse().getItemId() != null) {//发展到一半的职业发展
                    mTvStart.setText(getActivity().getString(R.string.ele_str_job_continue_btn));
                } else {
                    mTvStart.setText(getActivity().getString(R.string.ele_str_job_start_btn));
                }
            } else {
                // Removing the listener means onClick fires only while a current job with an item
                // id is bound.
                mRlCurrentJobContainer.setOnClickListener(null);
                mTvCurrentJob.setText(getActivity().getString(R.string.ele_no_planning));
                mTvStart.setVisibility(View.GONE);
                mIvArrowRight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void goCoursePager(String jobId, CoursesItem cItem) {
        try {
            // Any exception while launching is printed, and the tap does nothing more.
            CourseStudyLauncher.goFromJobContinue(getActivity(), ElearningDataModule.PLATFORM.getProjectId(), jobId, cItem.convertPlatformCourse(), 1, mProjectJobInfo);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_current_job_container) {//当前工作列表点击
            try {
                // Continue path: the click is ignored until the detail has loaded with a current
                // job and a last-learned course; the start path opens the detail's first course;
                // with no courses a toast is shown.
                if (mCurrentJob.getLastLearnCourse() != null && mCurrentJob.getLastLearnCourse().getItemId() != null) {//有开始的职业发展
                    if (mProjectJobInfo == null || mProjectJobInfo.getCurrentJob() == null || mProjectJobInfo.getCurrentJob().getLastLearnCourse() == null) {
                        return;
                    }
                    goCoursePager(mCurrentJob.getItemId(), mCurrentJob.getLastLearnCourse().convertCourseCousrse());
                } else if (mProjectJobInfo != null && mProjectJobInfo.getCourses() != null && mProjectJobInfo.getCourses().size() > 0) {
                    CoursesItem cItem = mProjectJobInfo.getCourses().get(0);
                    goCoursePager(mProjectJobInfo.getCurrentJob().getItemId(), cItem);
                } else {
                    ToastUtil.toast(R.string.ele_course_list_empty);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }
    }

    @Override
    public int getSubPageTitle() {
        // Title string used for this fragment's tab.
        return R.string.ele_career_planning;
    }
}
