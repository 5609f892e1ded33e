/*
 * Shows one job's introduction page and lets the user start, continue or set that job as their
 * own. The job id comes from the activity intent and feeds two loaders: the job loader calls
 * onUpdate, which fills the header, logo and sub-tabs through bindData, and the current-job loader
 * calls bindCurrentJobToView directly. Each onResume also fetches the job from the job service and
 * only hides the loading layout. The action button's text and click handler are rebuilt from the
 * current job each time bindCurrentJobToView runs. Setting the job either goes straight to
 * submitSetting or first passes through the confirm dialog, whose doConfirm calls it.
 */
package com.nd.hy.android.elearning.view.job;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.CurrentJob;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.ProjectJobMine;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.adapter.EleJobintroViewPagerAdapter;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.elearning.widget.dialog.EleJobModifyPostionConfirmDialog;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 *
 * 岗位介绍界面
 *
 */
public class EleJobIntroFragment extends BaseEleFragment implements ViewPager.OnPageChangeListener,
                                                                   View.OnClickListener,
                                                                   EleJobModifyPostionConfirmDialog.EleJobModifyDialogCallback,
                                                                   IUpdateListener<ProjectJobInfo> {
    public static final String TAG = EleJobIntroFragment.class.getSimpleName();
    /**
     * Both ids are passed to initLoader in afterCreate, so they must differ for the job loader and
     * the current-job loader to run side by side.
     */
    private static final int LOAD_ID_JOB_INFO         = genLoaderId();
    private static final int LOAD_ID_CURREMT_JOB_INFO = genLoaderId();

    /**
     * initData overwrites this value with the intent's job id every time afterCreate runs.
     */
    @Restore("job_id")
    private String mJobId;

    /**
     * Starts as the logged-in user's id from the user provider and is passed to both loaders.
     */
    @Restore("user_id")
    private String mUserId = BaseEleDataManager.getUserProvider().getUserId();

    String ac = BaseEleDataManager.getUserProvider().getUserToken();

    /**
     * Latest job from the job loader; the button click handlers read it when clicked rather than
     * when bound, so they act on whatever bindData stored last.
     */
    private ProjectJobInfo mJob;
    private SimpleDraweeView mJobIntroSdv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SimpleHeader mHeader;
    private EleJobintroViewPagerAdapter mJobIntroViewPagerAdapter;
    private Button mSetBtn;
    private TextView mJobTipsTv;
    private RelativeLayout mLoadingRl;
    /**
     * The intro and course pages are kept so refreshAllSubTab can push new job data into them; the
     * exam page is only added to the pager.
     */
    private EleJobIntroSubFragment mIntroFragment;
    private EleJobIntroCourseFragment mCourseFragment;
    private EleJobIntroExamFragment mExamFragment;

    /**
     * Page order for the pager adapter: intro, course, exam; tab positions follow this order.
     */
    private ArrayList<BaseStudyTabFragment> mJobSubFragment = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_job_intro;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData must come first because initTabFragment, called from initView, passes mJobId to
        // the intro page and the loaders below use it.
        initData();
        initView();
        getLoaderManager().initLoader(LOAD_ID_JOB_INFO, null, EleLoaderFactory.createJobLoader(mUserId, mJobId, this));
        getLoaderManager().initLoader(LOAD_ID_CURREMT_JOB_INFO, null,
                                      EleLoaderFactory.createJobListCurJobLoader(mUserId, new IUpdateListener() {
                                          @Override
                                          public void onUpdate(Object data) {
                                              // The listener is untyped, so the data is cast to
                                              // CurrentJob here.
                                              updateCurrentJob((CurrentJob) data);
                                          }

                                          public void updateCurrentJob(CurrentJob curJob) {
                                              try {
                                                  // A current job without an item id is ignored, which
                                                  // leaves the button and tip text as they were.
                                                  // Exceptions while binding are caught and printed.
                                                  if ((curJob != null) && (curJob.getItemId() != null)) {
                                                      bindCurrentJobToView(curJob);
                                                  }
                                              } catch (Exception e) {
                                                  e.printStackTrace();
                                              }
                                          }
                                      }));
    }

    private void initData() {
        // A missing extra becomes 0, so the id is the string "0"; an extra of 12 gives "12", which
        // bindCurrentJobToView compares with the current job's item id.
        mJobId = "" + getActivity().getIntent().getIntExtra("job_id", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the job is fetched again whenever the page
        // comes back into view.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestData() {
        // bindLifecycle wraps the observable before subscribing; the success branch only hides the
        // loading layout, and the displayed content comes from the loader path through onUpdate.
        bindLifecycle(getDataLayer().getJobService()
                                    .getProjectJob(ElearningDataModule.PLATFORM.getProjectId(), mJobId, true))
                .subscribe(new Action1<ProjectJobInfo>() {
                    @Override
                    public void call(ProjectJobInfo projectJobInfo) {
                        onProjectJobLoaded(projectJobInfo);
                    }

                    public void onProjectJobLoaded(ProjectJobInfo projectJobInfo) {
                        // A null result leaves the loading layout showing.
                        if (projectJobInfo != null) {
                            mLoadingRl.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onProjectJobLoadFailed(throwable);
                    }

                    public void onProjectJobLoadFailed(Throwable throwable) {
                        // On failure the error goes to a snackbar and loading is hidden so the
                        // page does not stay on the spinner.
                        showSnackBar(throwable);
                        mLoadingRl.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mJobTipsTv = (TextView) getView().findViewById(R.id.ele_tv_job_tips);
        mJobIntroSdv = (SimpleDraweeView) getView().findViewById(R.id.ele_job_intro_logo);
        mLoadingRl = (RelativeLayout) getView().findViewById(R.id.re_ele_wait);
        mSetBtn = (Button) getView().findViewById(R.id.btn_ele_job_set);
        mHeader = (SimpleHeader) getView().findViewById(R.id.ele_simple_header);
        mHeader.setCenterText(getResources().getString(R.string.ele_str_job_position_intro));
        mHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.ele_header_primary));
        // The back arrow closes the whole hosting activity, not just this fragment.
        mHeader.bindLeftView(R.drawable.ele_ic_header_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTabLayout = (TabLayout) getView().findViewById(R.id.ele_fg_job_intro_indicator);
        mViewPager = (ViewPager) getView().findViewById(R.id.ele_fg_job_intro_container);
        // Needs mViewPager and mTabLayout, so it must run after the lookups above.
        initTabFragment();
    }

    /**
     * 初始化tab fragment
     */
    private void initTabFragment() {
        mIntroFragment = new EleJobIntroSubFragment();
        Bundle introArgs = new Bundle();
        // Only the intro page gets the job id as an argument; it reads it back in its own
        // initData.
        introArgs.putString("job_id", mJobId);
        mIntroFragment.setArguments(introArgs);
        mCourseFragment = new EleJobIntroCourseFragment();
        mExamFragment = new EleJobIntroExamFragment();
        mJobSubFragment.add(mIntroFragment);
        mJobSubFragment.add(mCourseFragment);
        mJobSubFragment.add(mExamFragment);
        mJobIntroViewPagerAdapter = new EleJobintroViewPagerAdapter(getActivity(), getChildFragmentManager(), mJobSubFragment);
        mViewPager.setAdapter(mJobIntroViewPagerAdapter);
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
        }
        // With three pages, a limit of 3 keeps every page alive after creation, so
        // refreshAllSubTab can reach pages that are not on screen.
        mViewPager.setOffscreenPageLimit(3);
        // Selecting a tab moves the pager to the page at the same index.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 提交设置岗位
     *
     * @param job 岗位信息
     */
    private void submitSetting(ProjectJobInfo job) {
        // Sends the current mJobId, not the job argument, as the user's new job.
        bindLifecycle(getDataLayer().getJobService()
                                    .putProjectJobMine(ElearningDataModule.PLATFORM.getProjectId(), mJobId))
                .subscribe(new Action1<ProjectJobMine>() {
                    @Override
                    public void call(ProjectJobMine projectJobMine) {
                        onJobMineSet(projectJobMine);
                    }

                    public void onJobMineSet(ProjectJobMine projectJobMine) {
                        // On success the new job's title is shown in a toast and the job is
                        // fetched again. A null result does nothing.
                        if (projectJobMine != null) {
                            String jobName = projectJobMine.getCurrentJob().getTitle();
                            ToastUtil.toast(String.format(getActivity().getString(R.string.ele_str_job_set_suc), jobName));
                            requestData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onProjectJobLoadFailed(throwable);
                    }

                    public void onProjectJobLoadFailed(Throwable throwable) {
                        // Unlike requestData's error path, the loading layout is not touched here.
                        showSnackBar(throwable);
                    }
                });
    }

    @Override
    public void onUpdate(ProjectJobInfo projectJobs) {
        // Null updates are skipped; exceptions while binding are printed and otherwise dropped.
        if (projectJobs != null) {
            try {
                bindData(projectJobs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定数据
     */
    private void bindData(ProjectJobInfo job) {
        mJob = job;
        // The URL is kept as the view's tag so an update with the same logo URL does not reload
        // the image. The first bind, or a changed URL, sets a new image.
        if ((mJobIntroSdv.getTag() == null) || (!mJobIntroSdv.getTag().toString().equals(job.getLogoUrl()))) {
            mJobIntroSdv.setImageURI(Uri.parse(job.getLogoUrl()));
            mJobIntroSdv.setTag(job.getLogoUrl());
        }
        mSetBtn.setTag(job);
        // The job's own current-job entry is converted and bound here, so the button also updates
        // from this loader, not only from the current-job loader.
        bindCurrentJobToView(job.getCurrentJob() != null ? job.getCurrentJob().convertToCurrentJob() : null);
        mHeader.setCenterText(job.getTitle());
        refreshAllSubTab(mJob);
        // Binding data ends the loading state even if requestData has not returned yet.
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到课程播放界面
     *
     * @param cItem 　课程信息
     */
    private void goCoursePager(String targetId, CoursesItem cItem) {
        try {
            // Course launches open with the project id, the job's item id as target and a fixed 1;
            // any exception from conversion or launch is printed and swallowed.
            CourseStudyLauncher.go(getActivity(), ElearningDataModule.PLATFORM.getProjectId(), targetId,
                                   cItem.convertPlatformCourse(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     */
    private void bindCurrentJobToView(final CurrentJob currentJob) {
        // Three cases: a current job that is this job gives start or continue; a different current
        // job gives set; no current job gives the empty tip with set behaviour.
        if (currentJob != null) {
            mJobTipsTv.setText(String.format(getActivity().getString(R.string.ele_str_my_job_tips), currentJob.getTitle()));
            // Compares the string job id from the intent, for example "12", with the current job's
            // item id.
            if (mJobId.equals(currentJob.getItemId())) {
                // With no last-learned course the button starts the job's first course; otherwise
                // it continues with the last one.
                if (currentJob.getLastLearnCourse() == null) {
                    mSetBtn.setText(getActivity().getString(R.string.ele_str_job_start_btn));
                    mSetBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Does nothing if the job or its course list is missing or empty.
                            if ((mJob != null) && (mJob.getCourses() != null) && (mJob.getCourses().size() > 0)) {
                                CoursesItem item = mJob.getCourses().get(0);
                                goCoursePager(mJob.getCurrentJob().getItemId(), item);
                            }
                        }
                    });
                } else {
                    mSetBtn.setText(getActivity().getString(R.string.ele_str_job_continue_btn));
                    mSetBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((mJob != null) && (mJob.getCurrentJob() != null) && (
                                    mJob.getCurrentJob().getLastLearnCourse() != null)) {
                                goCoursePager(mJob.getCurrentJob().getItemId(),
                                              mJob.getCurrentJob().getLastLearnCourse().convertCourseCousrse());
                            }
                        }
                    });
                }
            } else {
                // When the user already has another job, clicking asks for confirmation first; the
                // dialog's doConfirm then calls submitSetting.
                mSetBtn.setText(getActivity().getString(R.string.ele_str_set_job_btn));
                mSetBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mJob != null) {
                            if (mJob.getCurrentJob() != null) {
                                EleJobModifyPostionConfirmDialog.showConfirmDialog(getActivity(),
                                                                               String.format(
                                                                                       getActivity().getString(
                                                                                               R.string.ele_str_job_set_dialog_tips),
                                                                                       mJob.getCurrentJob().getTitle()),
                                                                               EleJobIntroFragment.this);
                            } else {
                                submitSetting(mJob);
                            }
                        }
                    }
                });
            }
        } else {
            // In this branch the button text is not changed; only the tip text and the click
            // handler are set.
            mJobTipsTv.setText(R.string.ele_str_my_job_is_null);
            mSetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJob != null) {
                        if (mJob.getCurrentJob() != null) {
                            EleJobModifyPostionConfirmDialog.showConfirmDialog(getActivity(), String.format(
                                    getActivity().getString(R.string.ele_str_job_set_dialog_tips),
                                    mJob.getCurrentJob().getTitle()), EleJobIntroFragment.this);
                        } else {
                            submitSetting(mJob);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 刷新每个标签tag
     */
    private void refreshAllSubTab(ProjectJobInfo job) {
        // Null checks cover calls that arrive before initTabFragment has created the pages.
        if (mIntroFragment != null) {
            mIntroFragment.bindView(job);
        }
        if (mCourseFragment != null) {
            mCourseFragment.bindView(job);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(final View v) {

    }

    @Override
    public void doConfirm(EleJobModifyPostionConfirmDialog cDialog) {
        // Submits using the stored job; mJobId is what the request actually sends.
        submitSetting(mJob);
    }

    @Override
    public void doCancel(EleJobModifyPostionConfirmDialog cDialog) {

    }
}
