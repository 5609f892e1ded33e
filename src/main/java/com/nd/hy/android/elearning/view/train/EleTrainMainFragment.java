/*
 * Shows one training's detail page: a header with a menu, a logo, tabs for intro, courses and an
 * optional exam list, and an enroll button or floating bar chosen by enrollment status. The train
 * id and name come from the host activity's intent. Cached TrainInfo reaches onUpdate through a
 * loader and is bound by bindData. requestData asks the train service for the same training, but
 * only to decide the offline and empty states. onResume reloads, reports a daily login log and
 * re-requests whenever the signed-in user changes. Clicks then branch on mTrain's enroll status to
 * enroll, study a course, pick courses or share.
 */
package com.nd.hy.android.elearning.view.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.manager.EleCourseManager;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.EleHeaderMenuItem;
import com.nd.hy.android.elearning.data.model.EleImImageResource;
import com.nd.hy.android.elearning.data.model.ProgressResult;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.UserLoginLog;
import com.nd.hy.android.elearning.data.model.enroll.EnrollSavemodel;
import com.nd.hy.android.elearning.data.model.enroll.FieldInfo;
import com.nd.hy.android.elearning.data.model.enroll.RegFieldsResult;
import com.nd.hy.android.elearning.data.model.enroll.SaveuserenrollinfoResult;
import com.nd.hy.android.elearning.data.model.imShare.EleImContent;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.elearning.support.util.StringUtil;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.util.PictureAdaptiveUtil;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.common.LoadingView;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.exam.fragment.EleExamInfoListFragment;
import com.nd.hy.android.elearning.view.job.adapter.EleJobintroViewPagerAdapter;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.elearning.view.train.apply.EleTrain2CourseApplyListActivity;
import com.nd.hy.android.elearning.view.train.enroll.EleTrainEnrollActivity;
import com.nd.hy.android.elearning.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.hy.android.elearning.widget.PopWindow.EleSharePopWindows;
import com.nd.hy.android.elearning.widget.dialog.CommonProgressDlg;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.ModelDao;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * Pacakge:com.nd.hy.android.elearning.view.train
 * ClassName:EleTrainMainFragment
 */
public class EleTrainMainFragment extends BaseEleFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, IUpdateListener<TrainInfo> {

    /**
     * Used as the log tag when the IM share message is logged.
     */
    public static final String TAG = EleTrainMainFragment.class.getSimpleName();

    /**
     * Generated once for the class. initLoader and restartLoader both use this id, so a restart
     * replaces the same loader instead of adding a second one.
     */
    private static final int LOAD_ID_TRAIN_INFO = genLoaderId();

    private ViewPager mViewPager;

    private TabLayout mTabLayout;

    private EleJobintroViewPagerAdapter mJobIntroViewPagerAdapter;

    /**
     * Assigned in initData from the host intent's train_id extra, and used for loading, requests,
     * the login log and share links.
     */
    @Restore("train_id")
    private String mTrainId;

    /**
     * Falls back to a string resource in initView when the intent gives none. It titles the header
     * and the share content.
     */
    @Restore("train_name")
    private String mTrainName;

    private SimpleDraweeView mJobIntroSdv;

    private SimpleHeader mHeader;

    private LoadingView mLoadingView;

    private EmptyView mEmptyView;

    private Button mEnrollButton;

    private EleSharePopWindows mSharePopWindows;

    private TextView mTvOptionHourRequire; // 选修学时

    private TextView mTvGoCoursePick; // 开始选修

    /**
     * Floating bar with a text line and an action label. setEnrollState hides it, and only
     * dealContinueLearn or dealCoursePick show it again; its click is routed through onClick.
     */
    private RelativeLayout mRlFloating;

    /**
     * The intro tab and the course tab below are created once in initTabFragment and always stay
     * the first two pages.
     */
    private EleTrainIntroSubFragment mIntroFragment;

    private EleTrainIntroCourseFragment mCourseFragment;

    private PictureAdaptiveUtil pictureAdaptiveUtil;

    /**
     * Last TrainInfo bound by bindData. It is null until the loader delivers one, which is why the
     * click handlers check it first.
     */
    private TrainInfo mTrain;

    /**
     * Null until the first onResume. Comparing it with the current user id decides whether data
     * must be reloaded.
     */
    private String mUserId;

    /**
     * Set only when the service reports trainStatus 0. After that, onUpdate stops binding, so the
     * offline hint on the loading view stays in place.
     */
    private boolean isTrainOffline = false;

    /**
     * Reset at the start of each requestData call and set when the response or error arrives.
     * processCoursePicDisplay adds the course pick item only while it is true.
     */
    private boolean hasRequestFinished = false;// 请求是否完成

    /**
     * Created lazily on the first image share and reused afterwards.
     */
    private CommonProgressDlg proDialog;

    /**
     * Overlay made visible whenever a popup opens and hidden again by PopDismissListener.
     */
    private View view_trans;

    /**
     * One argument bundle shared by every tab fragment, including the exam tab created later.
     */
    Bundle mBundle;

    private EleExamInfoListFragment mExamFragment;// 专题测试

    private EleHeaderMenuPopWindows mHeaderMenuPopWindows;

    /**
     * Backs the pager adapter, so list order is tab order: intro, courses, then the exam list when
     * present.
     */
    private ArrayList<BaseStudyTabFragment> mJobSubFragment = new ArrayList<>();

    /**
     * Shared by the header menu and the share popup, so closing either one hides view_trans.
     */
    private PopDismissListener dissListner = new PopDismissListener();

    /**
     * Header menu entry of type 0, which onItemClick routes to goCoursePickPage.
     * processCoursePicDisplay inserts it at position 0 or removes it.
     */
    EleHeaderMenuItem mCoursePickMenuItem;

    /**
     * Half the width of the header's right-hand icon, passed to the menu popup. It stays 0 if the
     * header has no right drawable.
     */
    private int width_HeaderRightView = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_train_intro;
    }

    /**
     * Order matters. initData fills mTrainName and mBundle, which initView reads. The loader
     * starts with mUserId still null, and onResume then restarts it with the real user id.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initLoader();
    }

    private void initData() {
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mTrainName = getActivity().getIntent().getStringExtra("train_name");

        mBundle = new Bundle();
        // Tab fragments read these keys from the shared bundle.
        mBundle.putString("train_id", "");
        mBundle.putString("train_name", mTrainName);

    }

    @Override
    public void onResume() {
        super.onResume();
        String changeUserId = BaseEleDataManager.getUserProvider().getUserId();
        // The first resume (mUserId null) or a switch to another user reloads everything. Resuming
        // with the same user skips all three calls.
        if (mUserId == null || !mUserId.equals(changeUserId)) {
            mUserId = changeUserId;
            // A restart rather than initLoader is needed, because the loader captures mUserId when
            // it is created.
            restartLoader();
            addUserLoginLog(mTrainId);
            requestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onUpdate(TrainInfo train) {
        try {
            if (train != null && !isTrainOffline) {
                bindData(train);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        view_trans = getView().findViewById(R.id.view_transe);

        mJobIntroSdv = (SimpleDraweeView) getView().findViewById(R.id.ele_job_intro_logo);
        pictureAdaptiveUtil = new PictureAdaptiveUtil(getActivity());
        // Fits the logo view's size to the screen through PictureAdaptiveUtil.
        pictureAdaptiveUtil.resizeView(mJobIntroSdv);

        mLoadingView = (LoadingView) getView().findViewById(R.id.ele_fg_train_intro_loading);
        mLoadingView.setOnClickListener(this);

        mEnrollButton = (Button) getView().findViewById(R.id.ele_fg_train_intro_enroll);
        mEnrollButton.setOnClickListener(this);

        mEmptyView = (EmptyView) getView().findViewById(R.id.ele_fg_train_intro_empty);
        mHeader = (SimpleHeader) getView().findViewById(R.id.ele_simple_header);
        // Default title when the intent carried no name. bindData later replaces the header text
        // with the training's title.
        if (TextUtils.isEmpty(mTrainName)) {
            mTrainName = getResources().getString(R.string.ele_train_auth);
        }
        mHeader.setCenterText(mTrainName);
        mHeader.getCenterView().setTextColor(getActivity().getResources().getColor(R.color.ele_include_toolbar_title_color));
        mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        mHeader.setPadding(20, 0, 20, 0);
        mHeader.bindLeftView(R.drawable.ele_header_btn_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The right menu button reports to this fragment's onClick, which opens the header menu
        // after login validation.
        mHeader.bindRightView(R.drawable.ele_header_btn_menu_selector, null, this);

        mTabLayout = (TabLayout) getView().findViewById(R.id.ele_fg_job_intro_indicator);
        mViewPager = (ViewPager) getView().findViewById(R.id.ele_fg_job_intro_container);

        mRlFloating = (RelativeLayout) getView().findViewById(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) getView().findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) getView().findViewById(R.id.tv_job_list_start);

        // Hidden until setEnrollState decides from the enroll status.
        mRlFloating.setVisibility(View.GONE);
        // Both calls depend on views found above. The tabs need mTabLayout and mViewPager, and the
        // menu reads the header's right view drawables bound earlier.
        initTabFragment();
        initHeaderMenuPopWindow();
        // Built here but not added to the menu. processCoursePicDisplay adds or removes it later.
        mCoursePickMenuItem = new EleHeaderMenuItem(R.drawable.ele_header_menu_coursepick,
                getString(R.string.ele_train_intro_choose_manager), 0);
    }

    private void initHeaderMenuPopWindow() {
        mHeaderMenuPopWindows = new EleHeaderMenuPopWindows(getActivity());
        mHeaderMenuPopWindows.setOnDismissListener(dissListner);
        List<EleHeaderMenuItem> items = new ArrayList<EleHeaderMenuItem>();
        items.add(new EleHeaderMenuItem(R.drawable.ele_header_menu_share, getActivity().getString(R.string.ele_share),
                1));
        Drawable[] drawables = mHeader.getRightView().getCompoundDrawables();
        // index 2 is the right-hand compound drawable
        if (drawables[2] != null) {
            // A 48 px wide icon gives an offset of 24, which initPop receives.
            width_HeaderRightView = drawables[2].getBounds().width() / 2;
        }
        // The menu starts with only the share entry (type 1). Item clicks come back to
        // onItemClick.
        mHeaderMenuPopWindows.initPop(items, this, width_HeaderRightView);
    }

    private void initTabFragment() {

        mIntroFragment = new EleTrainIntroSubFragment();
        mIntroFragment.setArguments(mBundle);

        mCourseFragment = new EleTrainIntroCourseFragment();
        mCourseFragment.setArguments(mBundle);

        mJobSubFragment.add(mIntroFragment);
        mJobSubFragment.add(mCourseFragment);

        // The adapter receives the list itself. tabFragmentViewPagerNotify later passes it in
        // again after adding or removing the exam tab.
        mJobIntroViewPagerAdapter = new EleJobintroViewPagerAdapter(getActivity(), getChildFragmentManager(), mJobSubFragment);
        mViewPager.setAdapter(mJobIntroViewPagerAdapter);

        if (mTabLayout != null) {
            // Builds the tab strip from the adapter's pages.
            mTabLayout.setupWithViewPager(mViewPager);
        }

        // A limit equal to the page count keeps every tab fragment alive. With three tabs, two
        // neighbours of any page are always retained.
        mViewPager.setOffscreenPageLimit(mJobSubFragment.size());

        // Selecting a tab moves the pager to the same index.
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
     * The loader queries cached TrainInfo for the user and training and reports to onUpdate
     * through this fragment as IUpdateListener.
     */
    private void initLoader() {
        getLoaderManager().initLoader(LOAD_ID_TRAIN_INFO, null,
                EleLoaderFactory.createTrainInfoLoader(mUserId, mTrainId, this));
    }

    private void restartLoader() {
        getLoaderManager().restartLoader(LOAD_ID_TRAIN_INFO, null,
                EleLoaderFactory.createTrainInfoLoader(mUserId, mTrainId, this));
    }

    /**
     * Does nothing without a train id. The response is not passed to bindData. It only switches
     * between the offline hint, a hidden loading view and the empty view.
     */
    private void requestData() {
        if (!TextUtils.isEmpty(mTrainId)) {
            hasRequestFinished = false;

            bindLifecycle(getDataLayer().getTrainService().getTrainInfo(ElearningDataModule.PLATFORM
                    .getProjectId(), mTrainId)).subscribe(new Action1<TrainInfo>() {
                @Override
                public void call(TrainInfo trainInfo) {
                    bindTrainInfo(trainInfo);
                }

                public void bindTrainInfo(TrainInfo job) {
                    hasRequestFinished = true;
                    // A valid training with status 0 shows the offline hint and drops course
                    // picking. Any other status hides the loading view. A null result or missing
                    // item id hides the enroll button and shows the empty view.
                    if (job != null && job.getItemId() != null) {
                        if (job.getTrainStatus() == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.setTvHint(R.string.ele_train_offline);
                            mLoadingView.finishLoading();
                            processCoursePicDisplay(false);
                            isTrainOffline = true;
                        } else {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    } else {
                        mEnrollButton.setVisibility(View.GONE);
                        mEmptyView.setTvHintText(R.string.ele_train_intro_empty);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleTrainInfoError(throwable);
                }

                // Failures are shown as a snackbar, and the loading view is hidden so it does not
                // stay on screen.
                public void handleTrainInfoError(Throwable throwable) {
                    hasRequestFinished = true;
                    showSnackBar(throwable);
                    mLoadingView.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Binds the logo, the exam tab, the title and the enroll state from one TrainInfo. mTrain is
     * assigned first, because the enroll handlers read it.
     */
    private void bindData(TrainInfo train) {
        try {
            mTrain = train;
            if (!StringUtils.isEmpty(train.getLogoUrl())) {
                // The view's tag remembers the last loaded logo URL, so repeated updates with the
                // same URL do not reload the image.
                if (mJobIntroSdv.getTag() == null || !mJobIntroSdv.getTag().toString().equals(train.getLogoUrl())) {
                    mJobIntroSdv.setImageURI(Uri.parse(train.getLogoUrl()));
                    mJobIntroSdv.setTag(train.getLogoUrl());
                }
            }
            // An exam count of null or 0 removes the exam tab. Any other count, such as 2, adds it
            // once.
            if (train.getExamCount() != null && train.getExamCount() != 0) {
                addExamTab();
            } else {
                removeExamTab();
            }

            mHeader.setCenterText(train.getTitle());
            setEnrollState(train.getEnrollStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both controls are hidden first, so at most one is shown afterwards. A status matching none
     * of the cases leaves both hidden.
     */
    private void setEnrollState(int enrollStatus) {

        mEnrollButton.setVisibility(View.GONE);
        mRlFloating.setVisibility(View.GONE);

        switch (enrollStatus) {
        case TrainInfo.UNENROLL:
            dealEnroll(R.string.ele_train_sign_up_this_train, TrainInfo.UNENROLL);
            break;

        case TrainInfo.CHECK_PENDING:
            dealEnroll(R.string.ele_train_sign_up_check_pending, TrainInfo.CHECK_PENDING);
            break;

        case TrainInfo.DENY:
            dealEnroll(R.string.ele_train_sign_up_deny, TrainInfo.DENY);
            break;

        case TrainInfo.PASS:
            dealEnroll(R.string.ele_train_sign_up_pass, TrainInfo.PASS);
            break;

        case TrainInfo.LEARNING:
            dealContinueLearn();
            break;

        case TrainInfo.CHOOSING_COURSE:
            dealCoursePick();
            break;
        }

    }

    /**
     * Adds the course pick item at position 0 only when the service request has finished and the
     * caller asks for it. In every other case removeItem is called for the item.
     */
    private void processCoursePicDisplay(boolean isAddCoursePic) {
        if (hasRequestFinished && isAddCoursePic) {
            mHeaderMenuPopWindows.addPositionItem(0, mCoursePickMenuItem);
        } else {
            mHeaderMenuPopWindows.addPositionItem(0, mCoursePickMenuItem);
            mHeaderMenuPopWindows.removeItem(mCoursePickMenuItem);
        }
    }

    /**
     * Shows the enroll button labelled for the status. Of the four callers, only PASS can offer
     * course picking, and only when the training allows choice.
     */
    private void dealEnroll(int btnCtrlTextId, int type) {

        mEnrollButton.setVisibility(View.VISIBLE);
        mEnrollButton.setText(btnCtrlTextId);

        if (mTrain.isAllowChoice() && type != TrainInfo.UNENROLL && type != TrainInfo.CHECK_PENDING && type != TrainInfo.DENY) {
            processCoursePicDisplay(true);
        } else {
            processCoursePicDisplay(false);
        }

    }

    /**
     * Exceptions are caught so a partial TrainInfo cannot break the page.
     */
    private void dealContinueLearn() {
        try {
            if (mTrain.isAllowChoice()) {
                processCoursePicDisplay(true);
            } else {
                processCoursePicDisplay(false);
            }
            mRlFloating.setVisibility(View.VISIBLE);

            // The last learned course is offered only if it is still among the user's picked
            // courses. Otherwise the bar shows the start label without the text line.
            if (mTrain.getLastLearnCourse() != null && mTrain.getLastLearnCourse().getItemId() != null &&
                    isCourseBePicked(mTrain.getLastLearnCourse().getItemId())) {
                mTvOptionHourRequire.setVisibility(View.VISIBLE);
                // The prefixed title is passed through getLimitLengthString with a limit of 26 and
                // "..." as the suffix.
                mTvOptionHourRequire.setText(StringUtil.getLimitLengthString(getString(R.string.ele_train_course_last_learn) + mTrain.getLastLearnCourse().getTitle(), 26, "..."));
                mTvGoCoursePick.setText(R.string.ele_str_job_continue_btn);
            } else {
                mTvOptionHourRequire.setVisibility(View.GONE);
                mTvGoCoursePick.setText(R.string.ele_str_job_start_btn);
            }
            mRlFloating.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan over the training's courses. It returns false when the list is null or empty.
     */
    private boolean isCourseBePicked(String courseId) {
        if (mTrain.getCourses() != null && !mTrain.getCourses().isEmpty()) {
            for (CoursesItem cItem : mTrain.getCourses()) {
                // Course ids are compared as strings. A userChooseStatus of 1 means the user picked
                // that course.
                if (courseId.equals(cItem.getItemId()) && cItem.getUserChooseStatus() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Requires both allowChoice and a pass condition. Otherwise the floating bar stays hidden from
     * setEnrollState. The menu entry is dropped here because the bar's own click opens the same
     * picking page.
     */
    private void dealCoursePick() {
        if (mTrain.isAllowChoice() && mTrain.getPassCondition() != null) {
            processCoursePicDisplay(false);
            mRlFloating.setVisibility(View.VISIBLE);
            mTvOptionHourRequire.setVisibility(View.VISIBLE);
            // Fills the optional-hours requirement from the pass condition into the string
            // resource's format.
            mTvOptionHourRequire.setText(String.format(getString(R.string.ele_train_intro_optional_course_require),
                    String.valueOf(mTrain.getPassCondition().getOptionalHour())));
            mTvGoCoursePick.setText(R.string.ele_train_intro_choose_first);
            mRlFloating.setOnClickListener(this);
        }
    }

    /**
     * The numeric train id is sent as a string. Any launch failure is printed and swallowed.
     */
    private void goCoursePager(int trainId, CoursesItem cItem) {
        try {

            CourseStudyLauncher.goFromTrainContinue(getActivity(), ElearningDataModule.PLATFORM.getProjectId(),
                    String.valueOf(trainId), cItem.convertPlatformCourse(), 1, mTrain);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole TrainInfo as an extra, so TrainInfo must be Serializable or Parcelable for
     * putExtra to accept it.
     */
    private void goCoursePickPage() {
        Intent intent = new Intent(getActivity(), EleTrain2CourseApplyListActivity.class);
        intent.putExtra("train_info", mTrain);
        intent.putExtra("jump_from", 1);
        getActivity().startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Dispatches three sources by view id: the enroll button, the floating bar and the header's
     * right menu button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ele_fg_train_intro_enroll) {
            onClickEnroll();
        } else if (id == R.id.rl_current_job_container) { // 当前岗位 点击事件
            if (mTrain != null && mTrain.getItemId() != null) {
                switch (mTrain.getEnrollStatus()) {
                case TrainInfo.LEARNING:

                    // When learning, the last course is resumed if it is picked. Otherwise the
                    // first picked course is opened, a toast shows when none is picked, and
                    // nothing happens when the course list is null or empty.
                    if (mTrain.getLastLearnCourse() != null && mTrain.getLastLearnCourse().getItemId() != null &&
                            isCourseBePicked(mTrain.getLastLearnCourse().getItemId())) {
                        CoursesItem cItem = mTrain.getLastLearnCourse().convertCourseCousrse();
                        goCoursePager(mTrain.getItemId(), cItem);
                    } else {
                        if (mTrain.getCourses() != null && mTrain.getCourses().size() > 0) {
                            if (!filterCourses(mTrain).isEmpty()) {
                                CoursesItem cItem = filterCourses(mTrain).get(0);
                                goCoursePager(mTrain.getItemId(), cItem);
                            } else {
                                ToastUtil.toast(R.string.ele_course_list_empty);
                            }
                        }
                    }
                    break;
                // While choosing courses, the bar opens the course picking page.
                case TrainInfo.CHOOSING_COURSE:
                    goCoursePickPage();
                    break;
                }
            }
        } else if (id == R.id.tv_header_right) {
            // The menu is shown only after login validation passes.
            if (LoginValidateUtil.loginValidate(getChildFragmentManager())) {
                view_trans.setVisibility(View.VISIBLE);
                mHeaderMenuPopWindows.showPopupWindow(mHeader);
            }
        }
    }

    /**
     * Keeps picked courses (userChooseStatus 1) in their original order. The caller must make sure
     * getCourses is not null.
     */
    private List<CoursesItem> filterCourses(TrainInfo trainInfo) {
        List<CoursesItem> list = new ArrayList<CoursesItem>();
        for (CoursesItem item : trainInfo.getCourses()) {
            if (item.getUserChooseStatus() == 1) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Fetches the registration fields. If any field is required, the enroll form opens. Otherwise
     * enrollment is saved directly. A null result does nothing.
     */
    private void getEnrollInputFields() {
        bindLifecycle(getDataLayer().getTrainService().getRegFields(ElearningDataModule.PLATFORM.getProjectId(), mTrain
                .getItemId())).subscribe(new Action1<RegFieldsResult>() {
            @Override
            public void call(RegFieldsResult regFieldsResult) {
                handleRegFields(regFieldsResult);
            }

            public void handleRegFields(RegFieldsResult regFieldsResult) {
                if (regFieldsResult != null) {
                    if (checkRequireField(regFieldsResult)) {
                        goEnrollPage(false);
                    } else {
                        commitEnroll();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRegFieldsError(throwable);
            }

            public void handleRegFieldsError(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }

    /**
     * Saves enrollment with an empty EnrollSavemodel. A status of -1 shows the failure toast. Any
     * other number shows success, re-runs requestData and posts an event for listening views. A
     * status that does not parse is caught and shows no toast.
     */
    private void commitEnroll() {
        bindLifecycle(getDataLayer().getTrainService().saveUserEnrollinfo(ElearningDataModule.PLATFORM.getProjectId(),
                mTrain.getItemId(), new EnrollSavemodel())).subscribe(new Action1<SaveuserenrollinfoResult>() {
            @Override
            public void call(SaveuserenrollinfoResult saveuserenrollinfoResult) {
                handleEnrollSaved(saveuserenrollinfoResult);
            }

            public void handleEnrollSaved(SaveuserenrollinfoResult enrollmodel) {
                if (enrollmodel != null) {
                    try {
                        String enrollStatus = enrollmodel.getEnrollStatus();
                        if (Integer.parseInt(enrollStatus) != -1) {
                            ToastUtil.toast(R.string.ele_train_enroll_hint_commit_success_no_audit);
                            requestData();
                            EventBus.postEvent("event_update_intro_view");
                        } else {
                            ToastUtil.toast(R.string.ele_train_enroll_hint_commit_fail_no_audit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleEnrollSaveError(throwable);
            }

            public void handleEnrollSaveError(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }

    /**
     * Returns true at the first required field. For fields [optional, required] it returns true,
     * and a null or empty list returns false.
     */
    private boolean checkRequireField(RegFieldsResult regFieldsResult) {

        if (regFieldsResult.getFieldList() != null && regFieldsResult.getFieldList().size() != 0) {
            for (FieldInfo info : regFieldsResult.getFieldList()) {
                if (info.isRequire()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * isModify is true for pending or denied enrollments and false for a first enrollment with
     * required fields. The train id travels as an int extra.
     */
    private void goEnrollPage(boolean isModify) {
        Intent intent = new Intent(getActivity(), EleTrainEnrollActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EnrollModify", isModify);
        bundle.putInt("target_id", mTrain.getItemId());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 添加专题测试
     */
    private void addExamTab() {
        // The exam fragment is created once and reused if the tab is removed and added again.
        // indexOf keeps it from being added twice.
        if (mJobSubFragment.indexOf(mExamFragment) == -1) {
            if (mExamFragment == null) {
                mExamFragment = new EleExamInfoListFragment();
                mExamFragment.setArguments(mBundle);
            }
            mJobSubFragment.add(mExamFragment);
            tabFragmentViewPagerNotify();
        }

    }

    /**
     * 移除专题测试
     */
    private void removeExamTab() {
        if (mJobSubFragment.indexOf(mExamFragment) != -1) {
            mJobSubFragment.remove(mExamFragment);
            tabFragmentViewPagerNotify();
        }

    }

    /**
     * 标签fragment刷新适配器发射器
     */
    private void tabFragmentViewPagerNotify() {
        // Resets the adapter data, the offscreen limit and the tab strip together, so tabs and
        // pages keep the same count.
        mJobIntroViewPagerAdapter.setData(mJobSubFragment);
        mJobIntroViewPagerAdapter.notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(mJobSubFragment.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 汇报用户登陆日志
     */
    private void addUserLoginLog(final String targetId) {
        // Reports at most once per user, target and day (yyyy/MM/dd). A local row marks a day
        // already reported. The row is written only after the server reports success, so a failed
        // report is retried on a later resume.
        final String userId = EleCourseManager.getUserId();
        final String date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        date = dateFormat.format(new Date(System.currentTimeMillis()));
        ProviderCriteria pc = ProviderCriteriaFactory.createUserLoginLogCriteria(userId, targetId, date);
        // Local lookup through ActiveAndroid using the same criteria that ModelDao uses below when
        // saving.
        UserLoginLog userLoginLog = new Select().from(UserLoginLog.class).where(pc.getWhereClause(),
                pc.getWhereParams()).executeSingle();
        if (userLoginLog == null) {
            String projectId = ElearningDataModule.PLATFORM.getProjectId();
            String systemInfo = Build.VERSION.RELEASE;
            String appInfo = AndroidUtil.getVerName(AppContextUtil.getContext());
            String terminalType = "1";
            bindLifecycle(getDataLayer().getTrainService().addUserLoginLog(projectId, targetId, terminalType, systemInfo,
                    appInfo)).subscribe(new Action1<ProgressResult>() {
                @Override
                public void call(ProgressResult progressResult) {
                    handleLoginLogReported(progressResult);
                }

                public void handleLoginLogReported(ProgressResult progressResult) {
                    if (progressResult.isSuccess()) {
                        UserLoginLog userLoginLog = new UserLoginLog();
                        userLoginLog.setUserId(userId);
                        userLoginLog.setTargetId(targetId);
                        userLoginLog.setReportDate(date);
                        // Stores the marker row under the same user, target and date criteria that
                        // the lookup above queries.
                        new ModelDao<>(UserLoginLog.class, ProviderCriteriaFactory.createUserLoginLogCriteria(userId, targetId, date))
                                .update(userLoginLog);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ignoreLoginLogError(throwable);
                }

                // Errors are ignored on purpose. With no row saved, the next qualifying resume
                // reports again.
                public void ignoreLoginLogError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * The position indexes the menu's current data list, which shifts when the course pick item
     * sits at position 0. Dispatching on the item's type rather than its position keeps the
     * routing correct.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mHeaderMenuPopWindows.dismiss();
        EleHeaderMenuItem item = mHeaderMenuPopWindows.getDataList().get(position);
        switch (item.getType()){
            case 0:
                goCoursePickPage();
                break;
            case 1:
                shareContent();
                break;
        }
    }

    /**
     * The share popup is built once, with ShareItemClickListener and the shared dismiss listener.
     */
    private void shareContent() {
        if (mSharePopWindows == null) {
            mSharePopWindows = new EleSharePopWindows(getActivity());
            mSharePopWindows.initPop(new ShareItemClickListener());
            mSharePopWindows.setOnDismissListener(dissListner);
        }
        view_trans.setVisibility(View.VISIBLE);
        mSharePopWindows.showPopupWindow(mHeader);
    }

    /**
     * Unenrolled users go through the field check. Pending or denied users reopen the form in
     * modify mode. Other statuses ignore the click.
     */
    private void onClickEnroll() {
        if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
            if (mTrain != null && mTrain.getItemId() != null) {
                switch (mTrain.getEnrollStatus()) {
                case TrainInfo.UNENROLL:
                    getEnrollInputFields();
                    break;
                case TrainInfo.CHECK_PENDING:
                    goEnrollPage(true);
                    break;
                case TrainInfo.DENY:
                    goEnrollPage(true);
                    break;
                default:
                    break;
                }
            }
        }

    }

    /**
     * Builds a link message that opens this training and forwards it through an app event. The
     * JSON is wrapped in brackets, making a one-element array. mTrain must be non-null for its
     * description.
     */
    private void shareToIM(Context context, String data) {
        String thumbId = "bee3d5f1381b82083bc7d7cfb5721964";
        String linkweb = "";
        String link = String.format("cmp://com.nd.hy.elearning/trainInfo?targetId=%1$s&targetType=%2$s&targetName=%3$s",
                mTrainId, "1", mTrainName, "utf-8");
        EleImContent eleImContent = EleImContent.getLinkImContent(link, linkweb, mTrainName, mTrain.getDescription(),
                thumbId);
        Gson gson = new Gson();
        String message = "[" + gson.toJson(eleImContent) + "]";
        Log.e(TAG, message);
        try {
            MapScriptable param = new MapScriptable<>();
            param.put("message", message);
            AppFactory.instance().triggerEvent(context, "event_ims_message_forward", param);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The train name is URL-encoded once inside the inner training link, and then the whole inner
     * link is encoded again. A space thus becomes "+" and then "%2B", which keeps the link one
     * query parameter of the outer compose URI.
     */
    private void goToSharePage(String imgId) {
        try {
            String uri = "cmp://com.nd.social.weibo/weiboCompose?source=%1$s&title=%2$s&image=%3$s&web_url=%4$s&component_url=%5$s";
            uri = String.format(
                    uri,
                    "Elearning",
                    String.format(getString(R.string.ele_share_course_content), mTrainName),
                    URLEncoder.encode(imgId, "utf-8"),
                    "http://www.baidu.com",
                    URLEncoder.encode(
                            String.format("cmp://com.nd.hy.elearning/trainInfo?targetId=%1$s&targetType=%2$s&targetName=%3$s",
                                    mTrainId, "1", URLEncoder.encode(mTrainName, "utf-8")), "utf-8"));
            AppFactory.instance().goPage(getActivity(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads or resolves the logo URL into an image resource and opens the compose page with its
     * source id. The progress dialog is dismissed on both success and error.
     */
    private void getImageResourse(String imgUrl) {
        if (proDialog == null) {
            proDialog = new CommonProgressDlg(getActivity(), R.style.ele_progress_dialog_style);
        }
        proDialog.show();
        bindLifecycle(getDataLayer().getProjectService().getImImgeResourse(imgUrl)).subscribe(
                new Action1<EleImImageResource>() {
                    @Override
                    public void call(EleImImageResource eleImImageResource) {
                        handleImageResource(eleImImageResource);
                    }

                    public void handleImageResource(EleImImageResource img) {
                        goToSharePage(img.getSourceId());
                        proDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleImageResourceError(throwable);
                    }

                    public void handleImageResourceError(Throwable throwable) {
                        showSnackBar(throwable);
                        proDialog.dismiss();
                    }
                });
    }

    /**
     * Routes share popup items by type: 2 forwards to IM, and 3 goes through the image resource to
     * the compose page.
     */
    class ShareItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSharePopWindows.dismiss();
            EleHeaderMenuItem item = mSharePopWindows.getDataList().get(position);
            switch (item.getType()) {
            case 2:
                shareToIM(getActivity(), "");
                break;
            case 3:
                getImageResourse(mTrain.getLogoUrl());
                break;
            }

        }
    }

    /**
     * Hides the overlay shown when either popup opened.
     */
    class PopDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            view_trans.setVisibility(View.GONE);
        }

    }

}
