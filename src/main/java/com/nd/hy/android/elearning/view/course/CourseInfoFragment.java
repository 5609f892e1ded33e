/*
 * Shows a course's introduction tab: the resource counts, the pass condition, the description and
 * a rating summary with the latest ratings. createTabItem packs the course and target id into
 * arguments that afterCreate reads. onResume then starts loaders whose listeners fill the views,
 * and sends network requests chosen by mJumpFrom, for either a public course or a project course.
 * The requests' success handlers only react to a null result, so the views are filled by the
 * loader listeners through bindView or bindPublicView. A loading overlay and an empty view, both
 * looked up in the host activity, report waiting, missing or failing data, and an event-bus enroll
 * event re-requests the public course.
 */
package com.nd.hy.android.elearning.view.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.ElePublicCourseEnrollResult;
import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.ResourcesItem;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.rate.EleTrainingRatingListFromCloud;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.rating.EleIntroViewRatingManager;
import com.nd.hy.android.elearning.view.rating.IntroViewRatingData;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;

public class CourseInfoFragment extends BaseEleFragment implements IUpdateListener<ProjectCourseInfo> {

    /**
     * Each loader id comes from genLoaderId once, when the class is initialized, so every instance
     * of this fragment uses the same three ids with its own LoaderManager.
     */
    private static final int LOAD_ID_COURSE_INFO = genLoaderId();
    private static final int LOAD_ID_PUBLICCOURSE_INFO = genLoaderId();
    private static final int LOAD_ID_RATING_LIST = genLoaderId();

    /**
     * Read from the "target_id" argument and empty when that argument is absent. Both course
     * request methods skip the network call and leave the loading overlay visible while this or
     * mCourseId is empty.
     */
    private String mTargetId;
    private String mCourseId;
    /**
     * User id the loaders were last started for. It is null until the first start and is compared
     * in initLoader, so the loaders are restarted only when the current user differs.
     */
    private String mUserId;

    /**
     * These text views, like the loading and empty views below, are looked up by initView in the
     * host activity's view hierarchy, not under this fragment's root view.
     */
    private TextView mResourceCountTv;
    private TextView mPassConditionDescTv;
    private TextView mDescriptionTv;

    private EmptyView mEmptyView;
    private RelativeLayout mLoadingView;
    private TextView mLoadingHint;

    private View mRatingView;
    private EleIntroViewRatingManager mRatingManager;

    private int mJumpFrom;//1为公共课

    private ElePublicCourseInfo mPublicCourseInfo;
    /**
     * Set only by setJumpFrom from the course's extra data. When present, bindView uses them to
     * decide whether the write-rating button is shown.
     */
    private TrainInfo mTrainInfo;
    private ProjectJobInfo mJobInfo;

    /**
     * Builds the tab descriptor from which the study screen creates this fragment. The "course"
     * and "target_id" keys must match the keys afterCreate reads back.
     */
    public static StudyTabItem createTabItem(PlatformCourseInfo course, String targetId) {
        Bundle args = new Bundle();
        args.putSerializable("course", course);
        args.putString("target_id", targetId);
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseInfoFragment.class);
        tab.setTitleResId(R.string.ele_str_course_introduce);
        return tab;
    }

    /**
     * Receives the result of requestRatingItems. A failure only shows a toast, and each emitted
     * value is handed to onRatingListReceived.
     */
    private Observer<EleTrainingRatingListFromCloud> mRatingListObserver = new Observer<EleTrainingRatingListFromCloud>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.toast(R.string.ele_training_rating_fetch_rating_list_failed);
        }

        @Override
        public void onNext(EleTrainingRatingListFromCloud eleTrainingRatingListFromCloud) {
            onRatingListReceived(eleTrainingRatingListFromCloud);
        }

        public void onRatingListReceived(EleTrainingRatingListFromCloud ratingListFromCloud) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Reads the arguments, then looks up the views. mCourseId stays null when no course
        // argument is given, and initLoader then starts no loaders.
        final Bundle args = getArguments();
        final PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) args.getSerializable("course");
        if (platformCourseInfo != null) {
            mCourseId = platformCourseInfo.getCourseId();
            setJumpFrom(platformCourseInfo);
        }
        mTargetId = args.getString("target_id", "");
        initView();
    }

    @Override
    public void onResume() {
        // Runs on every resume. initLoader comes first so the loaders are in place before the
        // requests run; the requests are sent on each resume, while the loaders restart only for a
        // new user.
        super.onResume();
        initLoader();
        requestAllInfo();
    }

    private void setJumpFrom(PlatformCourseInfo platformCourseInfo) {
        // Copies optional entries of the course's extra data. A missing key leaves its field
        // unchanged, so mJumpFrom stays 0 and mTrainInfo and mJobInfo stay null. The casts expect
        // each entry to hold exactly that type.
        Integer jumpFrom = (Integer) platformCourseInfo.getExData().get("jump_from");
        if (jumpFrom != null) {
            mJumpFrom = jumpFrom;
        }
        TrainInfo trainInfo = (TrainInfo) platformCourseInfo.getExData().get("train_info");
        if (trainInfo != null) {
            mTrainInfo = trainInfo;
        }
        ProjectJobInfo jobInfo = (ProjectJobInfo) platformCourseInfo.getExData().get("job_info");
        if (jobInfo != null) {
            mJobInfo = jobInfo;
        }
    }

    private void requestAllInfo() {
        // Sends the public-course request when the jump-from value marks a public course,
        // otherwise the project-course request. The rating request runs in both cases.
        if (mJumpFrom == CourseStudyLauncher.GO_FROM_PUBLIC_COURSE) {
            requestPublicCourseInfo();
        } else {
            requestCourseInfo();
        }
        requestRatingItems();
    }

    private void initLoader() {
        try {
            // Restarts only when there is a course id and either no user has been recorded yet or
            // the current user id differs from mUserId. For example, a second resume by the same
            // user restarts nothing. Any exception here is printed and swallowed, and the views
            // stay as they are.
            if (!TextUtils.isEmpty(mCourseId) && (mUserId == null || !mUserId.equals(BaseEleDataManager.getUserProvider().getUserId()))) {
                mUserId = BaseEleDataManager.getUserProvider().getUserId();
                // 获取普通课程信息的loader
                this.getLoaderManager().restartLoader(LOAD_ID_COURSE_INFO, null,
                        EleLoaderFactory.createCourseInfoLoader(mUserId, mCourseId, this));

                // 获取公共课程信息的loader
                this.getLoaderManager().restartLoader(LOAD_ID_PUBLICCOURSE_INFO, null,
                        EleLoaderFactory.createPublicCourseInfoLoader(mUserId, mCourseId, new IUpdateListener<ElePublicCourseInfo>() {

                            @Override
                            public void onUpdate(ElePublicCourseInfo courseInfo) {
                                try {
                                    if (courseInfo != null) {
                                        mPublicCourseInfo = courseInfo;
                                        bindPublicView(courseInfo);
                                        EventBus.postEventSticky("event_change_course_enroll_state", courseInfo);
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));

                // 获取评论item的Loader
                this.getLoaderManager().restartLoader(LOAD_ID_RATING_LIST, null,
                        EleLoaderFactory.createRatingListLoader(mUserId, mCourseId, "channel_course", 1, new IUpdateListener<EleTrainingRatingListFromCloud>() {

                            @Override
                            public void onUpdate(EleTrainingRatingListFromCloud eleTrainingRatingListFromCloud) {
                                try {
                                    if (eleTrainingRatingListFromCloud != null) {
                                        mRatingManager.changeRatingListView(eleTrainingRatingListFromCloud.getRatingItems());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(ProjectCourseInfo projectCourseInfo) {
        try {
            if (projectCourseInfo != null) {
                bindView(projectCourseInfo);
                mEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 請求課程詳細信息
     */
    private void requestCourseInfo() {
        // Both ids are required. If either is empty, no request is made and the loading overlay
        // stays visible.
        if (!TextUtils.isEmpty(this.mTargetId) && !TextUtils.isEmpty(this.mCourseId)) {
            bindLifecycle(getDataLayer().getCourseService().getProjectCourse(ElearningDataModule.PLATFORM.getProjectId(), this.mCourseId))
                    .subscribe(new Action1<ProjectCourseInfo>() {
                                   @Override
                                   public void call(ProjectCourseInfo projectCourseInfo) {
                                       // Only the null case is handled here. A non-null result
                                       // reaches the screen through the loader listener onUpdate.
                                       if (projectCourseInfo == null) {
                                           mEmptyView.setTvHintText(R.string.ele_course_intro_empty);
                                           mEmptyView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the loading overlay is shown again, with the
                                    // error message as its hint, in addition to the snackbar.
                                    showSnackBar(throwable);
                                    mLoadingView.setVisibility(View.VISIBLE);
                                    mLoadingHint.setText(throwable.getMessage());
                                }
                            });
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 請求公共课程详细信息
     */
    private void requestPublicCourseInfo() {
        if (!TextUtils.isEmpty(this.mTargetId) && !TextUtils.isEmpty(this.mCourseId)) {
            bindLifecycle(getDataLayer().getCourseService().getPublicCourseInfo(ElearningDataModule.PLATFORM.getProjectId(), this.mCourseId))
                    .subscribe(new Action1<ElePublicCourseInfo>() {
                        @Override
                        public void call(ElePublicCourseInfo elePublicCourseInfo) {
                            // As in requestCourseInfo, only a null result is handled here. The
                            // data itself is shown by the public-course loader listener.
                            if (elePublicCourseInfo == null) {
                                mEmptyView.setTvHintText(R.string.ele_course_intro_empty);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showSnackBar(throwable);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingHint.setText(throwable.getMessage());
                        }
                    });
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求评论数据
     */
    private void requestRatingItems() {
        // The result and any failure go to mRatingListObserver, which shows a toast on error.
        bindLifecycle(getDataLayer().getCourseService().fetchCourseRatingList(ElearningDataModule.PLATFORM.getProjectId(), mCourseId, 0, 5, null, 1))
                .subscribe(mRatingListObserver);
    }

    /**
     * 点击报名后刷新data
     */
    @ReceiveEvents(name = "event_public_course_do_enroll")
    private void doCourseEnroll() {
        // Called through the event bus when "event_public_course_do_enroll" is posted. The success
        // toast appears only when the status is "success_enroll", but any non-null result
        // re-requests the public course so the screen picks up the new enroll state. A null result
        // does nothing, and a failure shows a snackbar.
        bindLifecycle(getDataLayer().getCourseService().publicCourseEnroll(ElearningDataModule.PLATFORM.getProjectId(), mCourseId))
                .subscribe(new Action1<ElePublicCourseEnrollResult>() {
                    @Override
                    public void call(ElePublicCourseEnrollResult courseInfo) {
                        if (courseInfo != null) {
                            if (courseInfo.getEnrollStatus().equals("success_enroll")) {
                                ToastUtil.toast(R.string.ele_public_course_enroll_success);
                            }
                            requestPublicCourseInfo();//刷新页面状態
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    /**
     * Fills the intro views from a project course. Data without an item id only sets the no-data
     * hint and leaves the loading overlay in place. Any exception thrown while binding shows the
     * overlay with the data-error hint instead.
     */
    private void bindView(ProjectCourseInfo courseInfo) {
        try {
            if (courseInfo != null && courseInfo.getItemId() != null) {
                // Posts the last learned resource's id, converted to a string, under
                // "eOnRefreshRecordResourceEx".
                if (courseInfo.getLastLearnResource() != null) {
                    PlatformResource platformResource = new PlatformResource();
                    platformResource.setResourceId(String.valueOf(courseInfo.getLastLearnResource().getId()));
                    EventBus.postEvent("eOnRefreshRecordResourceEx", platformResource);
                }
                if (mResourceCountTv != null) {
                    List<ResourcesItem> resourcesItems = courseInfo.getResources();
                    int video = 0;
                    int doc = 0;
                    int excise = 0;
                    // Each type keeps the count of its last matching entry, and unknown types are
                    // skipped. For entries (type 1, count 4) and (type 3, count 2) the text gets
                    // video 4, doc 0 and excise 2. A null list throws here and ends in the catch
                    // block.
                    for (ResourcesItem item : resourcesItems) {
                        switch (item.getType()) {
                            case 1:
                                video = item.getCount();
                                break;
                            case 2:
                                doc = item.getCount();
                                break;
                            case 3:
                                excise = item.getCount();
                                break;
                            default:
                                break;
                        }
                    }
                    mResourceCountTv.setText(TextUtil.buildCourseLearnContent(getActivity(), video, doc, excise));
                }
                if (mPassConditionDescTv != null) {
                    if (courseInfo.getPassCondition() != null) {
                        TextUtil.setTextView(getActivity(), mPassConditionDescTv, courseInfo.getPassCondition().getDescription());
                    } else {
                        mPassConditionDescTv.setText(this.getString(R.string.ele_empty_data));
                    }
                }
                if (mDescriptionTv != null) {
                    TextUtil.setTextView(getActivity(), mDescriptionTv, courseInfo.getDescription());
                }
                final IntroViewRatingData introViewRatingData = IntroViewRatingData.convertFromCourseInfo(courseInfo);
                // With no train info, the write button keeps the setting from
                // convertFromCourseInfo.
                if (mTrainInfo != null) {
                    int enrollStatus = mTrainInfo.getEnrollStatus();
                    if (enrollStatus == TrainInfo.UNENROLL || enrollStatus == TrainInfo.CHECK_PENDING || enrollStatus == TrainInfo.DENY || enrollStatus == TrainInfo.CHOOSING_COURSE) { // 这些报名状态下不显示评论按钮
                        introViewRatingData.setNeedShowWriteButton(false);
                    }
                }
                //岗位课程进行相应的处理
                if (mJobInfo != null && (mJobInfo.getCurrentJob() == null || mJobInfo.getCurrentJob().getItemId() == null || mJobInfo.getItemId().intValue() != Integer.parseInt(mJobInfo.getCurrentJob().getItemId()))) {
                    introViewRatingData.setNeedShowWriteButton(false);
                }
                // The rating summary is updated before the overlay is hidden. A failure in it
                // therefore leaves the overlay up with the error hint.
                mRatingManager.changeRatingOuterView(introViewRatingData);
                mLoadingView.setVisibility(View.GONE);
            } else {
                if (mLoadingHint != null) {
                    mLoadingHint.setText(this.getString(R.string.ele_no_data));
                }
            }
        } catch (Exception e) {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
            if (mLoadingHint != null) {
                mLoadingHint.setText(this.getString(R.string.ele_data_error));
            }
            e.printStackTrace();
        }


    }

    /**
     * Does the same binding as bindView for a public course. The difference is that the rating
     * summary comes from convertFromPublicCourseInfo, with no enroll or job checks on the write
     * button.
     */
    private void bindPublicView(ElePublicCourseInfo courseInfo) {
        try {
            if (courseInfo != null && courseInfo.getItemId() != null) {
                if (courseInfo.getLastLearnResource() != null) {
                    PlatformResource platformResource = new PlatformResource();
                    platformResource.setResourceId(String.valueOf(courseInfo.getLastLearnResource().getId()));
                    EventBus.postEvent("eOnRefreshRecordResourceEx", platformResource);
                }
                if (mResourceCountTv != null) {
                    List<ResourcesItem> resourcesItems = courseInfo.getResources();
                    int video = 0;
                    int doc = 0;
                    int excise = 0;
                    // Counts the same way as bindView: the last count for each type wins, and
                    // other types are ignored.
                    for (ResourcesItem item : resourcesItems) {
                        switch (item.getType()) {
                            case 1:
                                video = item.getCount();
                                break;
                            case 2:
                                doc = item.getCount();
                                break;
                            case 3:
                                excise = item.getCount();
                                break;
                            default:
                                break;
                        }
                    }
                    mResourceCountTv.setText(TextUtil.buildCourseLearnContent(getActivity(), video, doc, excise));
                }
                if (mPassConditionDescTv != null) {
                    if (courseInfo.getPassCondition() != null) {
                        TextUtil.setTextView(getActivity(), mPassConditionDescTv, courseInfo.getPassCondition().getDescription());
                    } else {
                        mPassConditionDescTv.setText(this.getString(R.string.ele_empty_data));
                    }
                }
                if (mDescriptionTv != null) {
                    TextUtil.setTextView(getActivity(), mDescriptionTv, courseInfo.getDescription());
                }

                mRatingManager.changeRatingOuterView(IntroViewRatingData.convertFromPublicCourseInfo(courseInfo));
                mLoadingView.setVisibility(View.GONE);
            } else {
                if (mLoadingHint != null) {
                    mLoadingHint.setText(this.getString(R.string.ele_no_data));
                }
            }
        } catch (Exception e) {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
            if (mLoadingHint != null) {
                mLoadingHint.setText(this.getString(R.string.ele_data_error));
            }
            e.printStackTrace();
        }


    }


    /**
     * Must run before initLoader and the requests, because their callbacks use these views. The
     * loading overlay starts visible and is hidden only by a successful bind.
     */
    private void initView() {
        mResourceCountTv = (TextView) getActivity().findViewById(R.id.tv_course_intro_include_content);
        mPassConditionDescTv = (TextView) getActivity().findViewById(R.id.tv_course_intro_pass_way_description);
        mDescriptionTv = (TextView) getActivity().findViewById(R.id.tv_course_intro_detail);

        mLoadingView = (RelativeLayout) getActivity().findViewById(R.id.re_ele_wait);
        mLoadingHint = (TextView) getActivity().findViewById(R.id.course_intro_sub_loading_hint);
        mLoadingView.setVisibility(View.VISIBLE);

        mEmptyView = (EmptyView) getActivity().findViewById(R.id.ele_course_intro_sub_empty);

        mRatingView = findViewCall(R.id.ele_course_intro_sub_rating);
        // The rating view is looked up with findViewCall, unlike the other views, which come from
        // the activity.
        mRatingManager = new EleIntroViewRatingManager(getActivity(), mRatingView, 3);
    }
}
