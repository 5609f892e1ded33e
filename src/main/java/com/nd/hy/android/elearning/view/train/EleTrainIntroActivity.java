/*
 * Shows one training class: it reads the train id and name from the launching intent, builds a
 * pager with intro and course tabs (plus an exam tab when the train has exams), and fills the
 * logo, title and bottom bar from a TrainInfo. Train data arrives on two paths: onResume restarts
 * a loader whose results reach onUpdate and then bindData, and requestData fetches the train from
 * the service, marks offline trains and posts the result on the event bus. The enroll status that
 * bindData passes to setEnrollState decides whether the enroll button or the floating bar shows,
 * and whether the course-pick item sits in the header menu. Sharing starts an image-resource
 * request and a project-domain request together, and only when both completion flags are set does
 * it forward to IM or open the weibo compose page.
 */
package com.nd.hy.android.elearning.view.train;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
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
import com.nd.hy.android.elearning.data.model.imShare.EleProjectDomain;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.elearning.support.util.StringUtil;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.util.PictureAdaptiveUtil;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class EleTrainIntroActivity extends BaseEleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,IUpdateListener<TrainInfo> {

    public final static String    TAG            = EleTrainMainFragment.class.getSimpleName();
    /**
     * Last train bound by bindData; it stays null until the first onUpdate, so click handlers and
     * share code test it before use.
     */
    private             TrainInfo                         mTrain;
    private EleExamInfoListFragment mExamFragment;// 考试列表页面
    // TabFragment集合
    private ArrayList<BaseStudyTabFragment> mJobSubFragment = new ArrayList<>();
    // 培训班是否已下线
    private boolean isTrainOffline =false;
    // 判断当前后台是有在刷新
    private boolean hasRequestFinished =false;
    private EleJobintroViewPagerAdapter mJobIntroViewPagerAdapter;
    private EleTrainIntroSubFragment mIntroFragment;
    private EleTrainIntroCourseFragment mCourseFragment;
    private CollapsingToolbarLayout    mCollapsingToolbarLayout;
    private Toolbar                    mToolbar;
    private LoadingView                mLoadingView;
    private EmptyView                  mEmptyView;
    private TabLayout  mTabLayout;
    private ViewPager  mViewPager;
    private View       view_trans;    //菜单按钮背景
    /**
     * Argument bundle shared by the intro, course and exam fragments; initData fills it, and
     * addExamTab later adds the current train to it.
     */
    Bundle     mBundle;
    private String     mUserId;
    /**
     * initData overwrites this from the launching intent on every create.
     */
    @Restore("train_id")
    private String     mTrainId;
    @Restore("train_name")
    private String     mTrainName;
    //报名按钮
    private Button     mEnrollButton;
    //报名状态改变后 底部快闪修改
    private RelativeLayout      mRlFloating;
    private TextView            mTvOptionHourRequire;
    private TextView            mTvGoCoursePick;
    private SimpleDraweeView    mJobIntroSdv;
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    //分享用的pop
    private EleSharePopWindows      mSharePopWindows;
    //实例化黑幕出现的阴影
    private DismissListener         dissListner        = new DismissListener();
    //右上角菜单
    private EleHeaderMenuPopWindows mHeaderMenuPopWindows;
    //进度
    private CommonProgressDlg       proDialog;

    //分享链接
    private String shareWeblink;
    /**
     * Source id of the share image, set only for type 3 shares and encoded into the weibo compose
     * url.
     */
    private String imgResId;
    /**
     * Image md5, set only for type 2 shares; shareToIM turns an empty value into null before
     * building the IM content.
     */
    private String  md5;

    /**
     * The train-info id is the one onResume restarts, with this activity as the update listener.
     */
    private static final int LOAD_ID_TRAIN_INFO = genLoaderId();
    private static final int LOAD_ID_MAIN_TAB   = genLoaderId();
    /**
     * Completion flags for the two share requests; getShareInfo clears both, and
     * requestDataForImResult fires the share only once both are true.
     */
    private boolean isLoadImage=false;
    private boolean isLoadWebLink=false;

    private int width_HeaderRightView=0;
    private Handler mHandler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_train_intro;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        UmengAnalyticsUtils.eventTrain(this);
    }

    /**
     * Reads both extras straight from the intent, so a missing extra leaves the field null;
     * initView later replaces a null or empty name with a default string.
     */
    private void initData() {
        mTrainId = this.getIntent().getStringExtra("train_id");
        mTrainName = this.getIntent().getStringExtra("train_name");
        //初始化Bundle
        mBundle = new Bundle();
        mBundle.putString("train_id", "");
        mBundle.putString("train_name", mTrainName);
    }

    @Override
    public void onResume() {
        super.onResume();
        String changeUserId = BaseEleDataManager.getUserProvider().getUserId();
        // On the first resume mUserId is null, so the loader, the login log and the network
        // request all start; later resumes repeat them only when this check finds a different user
        // id.
        if (mUserId == null || mUserId != changeUserId) {
            mUserId = changeUserId;
            // Passing this as the listener routes every loader result to onUpdate; restartLoader
            // drops any earlier loader under the same id.
            getSupportLoaderManager().restartLoader(LOAD_ID_TRAIN_INFO, null, EleLoaderFactory.createTrainInfoLoader(mUserId, mTrainId, this));
            // Reports the visit at most once per user, train and day, using the local log table
            // checked in addUserLoginLog.
            addUserLoginLog(mTrainId);
            // 请求数据
            requestData();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取培训班数据
     */
    public TrainInfo getTrain() {
        return mTrain;
    }

    /**
     * 请求数据
     */

    private void requestData() {
        //初始化请求
        if (TextUtils.isEmpty(mTrainId)) {
            return;
        }
        // Cleared before the call, so any bindData that runs while the request is in flight keeps
        // the course-pick menu item out of the header menu.
        hasRequestFinished=false;
        bind(getDataLayer().getTrainService().getTrainInfo(ElearningDataModule.PLATFORM.getProjectId(), mTrainId)).subscribe(new Action1<TrainInfo>() {
            @Override
            public void call(TrainInfo train) {
                hasRequestFinished=true;
                // A null train or one without an item id counts as missing: the enroll button is
                // hidden and the empty view replaces the loading view.
                if (train == null || train.getItemId() == null) {
                    mEnrollButton.setVisibility(View.GONE);
                    mEmptyView.setTvHintText(R.string.ele_train_intro_empty);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    return;
                } else {
                    // Status 0 is treated as offline: the loading view stays up with the offline
                    // hint, the course-pick item is removed, and isTrainOffline makes onUpdate
                    // ignore all later loader results.
                    if (train.getTrainStatus() == 0) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.setTvHint(R.string.ele_train_offline);
                        mLoadingView.finishLoading();
                        processCoursePicDisplay(false);
                        isTrainOffline=true;
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        // Online trains are not bound here; the fresh train goes out on the event
                        // bus, and binding happens when the loader reports through onUpdate.
                        EventBus.postEvent("event_train_info_update", train);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // Failure also marks the request finished, so a later bindData may still add the
                // course-pick item.
                hasRequestFinished=true;
                showSnackBar(t);
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ele_menu_default, menu);
        return true;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 去选课页面
     */
    private void goCoursePickPage() {
        // Passes the whole current train plus a jump_from of 1 to the course selection screen.
        Intent mIntent = new Intent(this, EleTrain2CourseApplyListActivity.class);
        mIntent.putExtra("train_info", mTrain);
        mIntent.putExtra("jump_from", 1);
        startActivity(mIntent);
    }

    public void onPageSelected(int position) {

    }


    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ele_fg_train_intro_enroll) {
            onClickEnroll();
            UmengAnalyticsUtils.eventTrainApply(this);
        } else if (id == R.id.rl_current_job_container) {
            if (mTrain == null) {
                return;
            }
            if (mTrain.getItemId() != null) {
                // Only LEARNING and CHOOSING_COURSE react to a bar tap; other statuses fall
                // through with no action.
                switch (mTrain.getEnrollStatus()) {
                    case TrainInfo.LEARNING:
                        // Resumes the last learned course only when it is among the user's chosen
                        // courses; otherwise the first chosen course opens, or a toast says the
                        // list is empty.
                        if (mTrain.getLastLearnCourse() != null && mTrain.getLastLearnCourse().getItemId() != null && isCourseBePicked(mTrain.getLastLearnCourse().getItemId())) {
                            CoursesItem course = mTrain.getLastLearnCourse().convertCourseCousrse();
                            goCoursePager(mTrain.getItemId(), course);
                            UmengAnalyticsUtils.eventTrainRecordContinue(this);
                        } else {
                            if (mTrain.getCourses() != null && mTrain.getCourses().size() > 0) {
                                // filterCourses builds a new list on each call, and the first
                                // entry keeps the server's course order.
                                if (!filterCourses(mTrain).isEmpty()) {
                                    CoursesItem course = filterCourses(mTrain).get(0);
                                    goCoursePager(mTrain.getItemId(), course);
                                } else {
                                    ToastUtil.toast(R.string.ele_course_list_empty);
                                }
                            }
                            UmengAnalyticsUtils.eventTrainRecordStart(this);
                        }
                        break;
                    case TrainInfo.CHOOSING_COURSE:
                        goCoursePickPage();
                        UmengAnalyticsUtils.eventTrainRecordSelect(this);
                        break;
                }
            }
        } else if (id == R.id.tv_header_right) {
            // Requires a valid login; the dim view appears behind the header menu and
            // DismissListener hides it again.
            if (LoginValidateUtil.loginValidate(getSupportFragmentManager())) {
                view_trans.setVisibility(View.VISIBLE);
                mHeaderMenuPopWindows.showPopupWindow(mToolbar);
            }
        }
    }

    /**
     * Keeps only courses with userChooseStatus 1, in their original order; for example, statuses
     * 0, 1, 1 give the second and third courses. Callers check that the course list is non-null
     * first.
     */
    private List<CoursesItem> filterCourses(TrainInfo train) {
        List<CoursesItem> filterCourses = new ArrayList<>();
        for (CoursesItem coursesItem : train.getCourses()) {
            if (coursesItem.getUserChooseStatus() == 1) {
                filterCourses.add(coursesItem);
            }
        }
        return filterCourses;
    }

    /**
     * 根据培训班报名状态进行底部栏change
     *
     * @param enrollStatus :-1:未报名，0：报名审核中，1：报名审核不通过，2：已报名,3,继续学习,4,选课 <p/>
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
            default:
                break;
        }
    }

    /**
     * The item ends up in the menu only when the network request has finished and isDisplay is
     * true; for example, a bindData that runs before the request returns passes isDisplay true but
     * still takes the removal branch.
     */
    private void processCoursePicDisplay(boolean isDisplay){
        if(hasRequestFinished && isDisplay ){//网络请求结束且需要显示选课菜单
            mHeaderMenuPopWindows.addPositionItem(0,mCoursePickMenuItem);
        }else{
            mHeaderMenuPopWindows.addPositionItem(0,mCoursePickMenuItem);
            mHeaderMenuPopWindows.removeItem(mCoursePickMenuItem);
        }
    }
    /**
     * The button shows the text for the status. The course-pick item is offered only for PASS when
     * the train allows course choice; UNENROLL, CHECK_PENDING and DENY always remove it.
     */
    private void dealEnroll(int enrollStrResid, int enrollStatus) {
        mEnrollButton.setVisibility(View.VISIBLE);
        mEnrollButton.setText(enrollStrResid);
        if (!mTrain.isAllowChoice() || enrollStatus == TrainInfo.UNENROLL || enrollStatus == TrainInfo.CHECK_PENDING || enrollStatus == TrainInfo.DENY)
            processCoursePicDisplay(false);
        else
            processCoursePicDisplay(true);
    }

    /**
     * 继续学习功能
     */
    private void dealContinueLearn() {
        try {
            if (!mTrain.isAllowChoice()) {
                processCoursePicDisplay(false);
            }else{
                processCoursePicDisplay(true);
            }
            mRlFloating.setVisibility(View.VISIBLE);

            if (mTrain.getLastLearnCourse() != null && mTrain.getLastLearnCourse().getItemId() != null && isCourseBePicked(mTrain.getLastLearnCourse().getItemId())) {
                mTvOptionHourRequire.setVisibility(View.VISIBLE);
                // Prefix and title together are cut to 26 characters by StringUtil, with "..."
                // marking the cut.
                mTvOptionHourRequire.setText(StringUtil.getLimitLengthString(getString(R.string.ele_train_course_last_learn) + mTrain.getLastLearnCourse().getTitle(), 26, "..."));
                mTvGoCoursePick.setText(R.string.ele_str_job_continue_btn);
            } else {
                mTvOptionHourRequire.setVisibility(View.GONE);
                mTvGoCoursePick.setText(R.string.ele_str_job_start_btn);
            }
            // Setting the listener here routes bar taps to onClick, which picks the course by the
            // same chosen-course rule.
            mRlFloating.setOnClickListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 检查课程是否被选中
     */
    private boolean isCourseBePicked(String courseId) {
        if (mTrain.getCourses() != null && !mTrain.getCourses().isEmpty()) {
            for (CoursesItem coursesItem : mTrain.getCourses()) {
                // Course ids are compared as strings.
                if (courseId.equals(coursesItem.getItemId()) && coursesItem.getUserChooseStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 选课
     */
    private void dealCoursePick() {
        if (mTrain.isAllowChoice() && mTrain.getPassCondition() != null) {
            processCoursePicDisplay(false);
            mRlFloating.setVisibility(View.VISIBLE);
            mTvOptionHourRequire.setVisibility(View.VISIBLE);
            // The optional hour count from the pass condition is turned into a string and filled
            // into the requirement text resource.
            mTvOptionHourRequire.setText(String.format(getString(R.string.ele_train_intro_optional_course_require), String.valueOf(mTrain.getPassCondition().getOptionalHour())));
            mTvGoCoursePick.setText(R.string.ele_train_intro_choose_first);
            mRlFloating.setOnClickListener(this);
        }
    }

    /**
     * 去学习页面
     */
    private void goCoursePager(int trainId, CoursesItem cItem) {
        try {
            CourseStudyLauncher.goFromTrainContinue(this, ElearningDataModule.PLATFORM.getProjectId(), String.valueOf(trainId), cItem.convertPlatformCourse(), 1, mTrain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onUpdate(TrainInfo train) {
        try {
            if (train != null&&!isTrainOffline) {
                try {
                    bindData(train);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 绑定当前培训班数据
     */
    private void bindData(TrainInfo train) {
       try {
            mTrain = train;
        // The view tag caches the last loaded logo url, so repeated updates with the same url do
        // not reload the image; an empty url leaves the current image in place.
        if (!StringUtils.isEmpty(train.getLogoUrl()) && (mJobIntroSdv.getTag() == null || !mJobIntroSdv.getTag().toString().equals(train.getLogoUrl()))) {
            mJobIntroSdv.setImageURI(Uri.parse(train.getLogoUrl()));
            mJobIntroSdv.setTag(train.getLogoUrl());
        }
        //有考试列表 显示考试列表页面
        if (train.getExamCount() != null && train.getExamCount() != 0) {
            addExamTab();
        } else {
            removeExamTab();
        }
            mCollapsingToolbarLayout.setTitle(train.getTitle());
            // 这一段代码放在最后， 需要进行数据填充初始化
            setEnrollState(train.getEnrollStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先判断是否用选课 。 在判断 选课数目。请求网络后需要加载菜单功能双重判断
     */
    EleHeaderMenuItem mCoursePickMenuItem;

    /**
     * Any required registration field sends the user to the enroll form; otherwise enrollment is
     * committed at once with an empty save model. A null result does nothing, and errors only show
     * a snackbar.
     */
    private void getEnrollInputFields() {
        bind(getDataLayer().getTrainService().getRegFields(ElearningDataModule.PLATFORM.getProjectId(), mTrain.getItemId())).subscribe(new Action1<RegFieldsResult>() {
            @Override
            public void call(RegFieldsResult regFieldsResult) {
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
            public void call(Throwable t) {
                showSnackBar(t);
            }
        });

    }

    /**
     * The returned status is parsed as an int: -1 shows the failure toast, and any other value
     * shows success, re-requests the train and posts an update event. A null or non-numeric status
     * throws inside the try, is printed, and no toast appears.
     */
    private void commitEnroll() {
        bind(getDataLayer().getTrainService().saveUserEnrollinfo(ElearningDataModule.PLATFORM.getProjectId(), mTrain.getItemId(), new EnrollSavemodel())).subscribe(new Action1<SaveuserenrollinfoResult>() {
            @Override
            public void call(SaveuserenrollinfoResult enrollmodel) {
                if (enrollmodel != null) {
                    try {
                        String enrollstatus = enrollmodel.getEnrollStatus();
                        switch (Integer.parseInt(enrollstatus)) {
                            case -1://没有报名
                                ToastUtil.toast(R.string.ele_train_enroll_hint_commit_fail_no_audit);
                                break;
                            default://提交成功
                                ToastUtil.toast(R.string.ele_train_enroll_hint_commit_success_no_audit);
                                requestData();

                                EventBus.postEvent("event_update_intro_view");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                showSnackBar(t);
            }
        });
    }


    /**
     * Stops at the first required field; a null or empty list returns false. For example, an
     * optional field followed by a required one returns true on the second.
     */
    private boolean checkRequireField(RegFieldsResult regFieldsResult) {
        boolean flag = false;
        if (regFieldsResult.getFieldList() != null && regFieldsResult.getFieldList().size() != 0) {
            for (FieldInfo fieldInfo : regFieldsResult.getFieldList()) {
                if (fieldInfo.isRequire()) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * enrollModify is true when an existing pending or denied enrollment is being edited, and
     * false for a first enrollment.
     */
    private void goEnrollPage(boolean enrollModify) {
        Intent intent = new Intent(this, EleTrainEnrollActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EnrollModify", enrollModify);
        bundle.putInt("target_id", mTrain.getItemId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * indexOf keeps the exam tab from being added twice. The fragment is built once, with the
     * train current at that moment in its arguments, and is reused if the tab is later removed and
     * added again; it is always appended after the intro and course tabs.
     */
    private void addExamTab() {
        if (mJobSubFragment.indexOf(mExamFragment) == -1) {
            if (mExamFragment == null) {
                mExamFragment = new EleExamInfoListFragment();
                mBundle.putSerializable("train_info", mTrain);
                mExamFragment.setArguments(mBundle);
            }
            mJobSubFragment.add(mExamFragment);
            tabFragmentViewPagerNotify();
        }
    }

    /**
     * Removes the tab only when it is present, so repeated bindData calls without exams refresh
     * the pager only once.
     */
    private void removeExamTab() {
        if (mJobSubFragment.indexOf(mExamFragment) != -1) {
            mJobSubFragment.remove(mExamFragment);
            tabFragmentViewPagerNotify();
        }
    }

    /**
     * The whole list goes to the adapter again. The offscreen limit equals the tab count, so every
     * page stays alive, and the TabLayout is re-linked so its tabs match the new page count.
     */
    private void tabFragmentViewPagerNotify() {
        mJobIntroViewPagerAdapter.setData(mJobSubFragment);
        mJobIntroViewPagerAdapter.notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(mJobSubFragment.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 用于统计培训班相关用户学习行为的计次
     */
    private void addUserLoginLog(final String targetId) {
        final String userId = EleCourseManager.getUserId();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        final String date = sdf.format(new Date(System.currentTimeMillis()));


        ProviderCriteria pc = ProviderCriteriaFactory.createUserLoginLogCriteria(userId, targetId, date);
        UserLoginLog userLoginLog = new Select().from(UserLoginLog.class).where(pc.getWhereClause(), pc.getWhereParams()).executeSingle();
        if (userLoginLog == null) {
            String projectId = ElearningDataModule.PLATFORM.getProjectId();
            String phoneSystem = Build.VERSION.RELEASE;
            String phoneVersion = AndroidUtil.getVerName(AppContextUtil.getContext());
            // Sent as the terminal type, together with the OS release and the app version name.
            String teminalType = "1";
            bind(getDataLayer().getTrainService()
                    .addUserLoginLog(projectId, targetId, teminalType, phoneSystem, phoneVersion))
                    .subscribe(new Action1<ProgressResult>() {
                        @Override
                        public void call(ProgressResult progressResult) {
                            if (progressResult.isSuccess()) {
                                UserLoginLog newUserLoginLog = new UserLoginLog();
                                newUserLoginLog.setUserId(userId);
                                newUserLoginLog.setTargetId(targetId);
                                newUserLoginLog.setReportDate(date);
                                ModelDao<UserLoginLog> userLoginDAO = new ModelDao<UserLoginLog>(UserLoginLog.class, ProviderCriteriaFactory.createUserLoginLogCriteria(userId, targetId, date));
                                // Stored through ModelDao with the same user, target and date
                                // criteria as the lookup above, so the next check finds it.
                                userLoginDAO.update(newUserLoginLog);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {

                        }
                    });
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mHeaderMenuPopWindows.dismiss();
        EleHeaderMenuItem mDataBean = mHeaderMenuPopWindows.getDataList().get(position);
        switch (mDataBean.getType()) {
            case 0:
                UmengAnalyticsUtils.eventTrainMoreFuncSelect(this);
                goCoursePickPage();
                break;
            case 1:
                UmengAnalyticsUtils.eventTrainMoreFuncShare(this);
                shareContent();
                break;
        }
    }
    /**
     * 分享
     */
    private void shareContent() {
        if (mSharePopWindows == null) {
            mSharePopWindows = new EleSharePopWindows(this);
            mSharePopWindows.initPop(new ShareItemClickListener());
            mSharePopWindows.setOnDismissListener(dissListner);
        }
        view_trans.setVisibility(View.VISIBLE);
        mSharePopWindows.showPopupWindow(mToolbar);
    }

    /**
     * Clears the flags and previous share values so a new share never reuses a stale link or md5.
     * With no train it only toasts and sends analytics; type 2 goes to IM, and any other type goes
     * to the weibo page.
     */
    private void getShareInfo(int type) {
        isLoadImage=false;
        isLoadWebLink=false;
        md5="";
        shareWeblink="";
        if (mTrain == null) {
            Toast.makeText(this, getString(R.string.ele_net_request_fail), Toast.LENGTH_SHORT).show();
        } else {
            getImageResourse(mTrain.getLogoUrl(), type);
        }
        if (type == 2) {
            UmengAnalyticsUtils.eventTrainShareByFriends(this);
        } else {
            UmengAnalyticsUtils.eventTrainShareByFriendCircles(this);
        }
    }


    /**
     * 点击报名
     */
    private void onClickEnroll() {
        if (LoginValidateUtil.loginValidate(getSupportFragmentManager())) {
            if (mTrain == null)
                return;
            if (mTrain.getItemId() != null) {
                switch (mTrain.getEnrollStatus()) {
                    case TrainInfo.UNENROLL:
                        getEnrollInputFields();// 有必填项时进入报名页，否则直接报名
                        break;
                    case TrainInfo.CHECK_PENDING:
                        goEnrollPage(true);
                        break;
                    case TrainInfo.DENY:
                        goEnrollPage(true);
                        break;
                }
            }
        }
    }

    /**
     * 分享到IM
     */
    private void shareToIM() {
        if (mTrain == null || TextUtils.isEmpty(mTrain.getTitle())) {
            return;
        }
        if (md5 != null && md5.contentEquals("")) {
            md5 = null;
        }
        String shareLinkContent = String.format(getString(R.string.ele_share_course_content), mTrain.getTitle());
        String mCourseLink = null;
        try {
            // The title is URL-encoded as UTF-8; if encoding throws, the link stays null and the
            // content is still built and sent.
            mCourseLink = String.format("cmp://com.nd.hy.elearning/trainInfo?targetId=%1$s&targetType=%2$s&targetName=%3$s", mTrainId, "1", URLEncoder.encode(mTrain.getTitle(), "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EleImContent eleContent = EleImContent.getLinkImContent(mCourseLink, shareWeblink, mTrain.getTitle(), shareLinkContent, md5);
        Gson gson = new Gson();
        String content = gson.toJson(eleContent);
        content = "[" + content + "]";
        Log.e(TAG, content);
        try {
            MapScriptable bundle = new MapScriptable<String, Object>();
            bundle.put("message", content);
            AppFactory.instance().triggerEvent(this, "event_ims_message_forward", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到微博分享页面
     */
    private void goToSharePage() {
        try {
            String url = "cmp://com.nd.social.weibo/weiboCompose?source=%1$s&title=%2$s&image=%3$s&web_url=%4$s&component_url=%5$s";
            String tLinkTitle = String.format(getString(R.string.ele_share_course_content), mTrain.getTitle());
            String mCourseLink = String.format("cmp://com.nd.hy.elearning/trainInfo?targetId=%1$s&targetType=%2$s&targetName=%3$s", mTrainId, "1", URLEncoder.encode(mTrain.getTitle(), "utf-8"));
            url = String.format(url, "Elearning", tLinkTitle, URLEncoder.encode(imgResId, "utf-8"), URLEncoder.encode(shareWeblink, "utf-8"), URLEncoder.encode(mCourseLink, "utf-8"));
            AppFactory.instance().goPage(this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the chosen item's type to getShareInfo, which uses it to pick IM or weibo.
     */
    class ShareItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSharePopWindows.dismiss();
            EleHeaderMenuItem mDataBean = mSharePopWindows.getDataList().get(position);
            getShareInfo(mDataBean.getType());
        }
    }


    /**
     * Hides the dim view shown behind both popups whenever either one closes.
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            view_trans.setVisibility(View.GONE);
        }

    }
    /**
     * 获取分享的图片的信息
     */
    private void getImageResourse(String logoUrl, final int type) {
        if (proDialog == null) {
            proDialog = new CommonProgressDlg(this, R.style.ele_progress_dialog_style);
        }
        proDialog.show();
        bind(getDataLayer().getProjectService().getImImgeResourse(logoUrl)).subscribe(new Action1<EleImImageResource>() {
            @Override
            public void call(EleImImageResource eleImImageResource) {
                getImgeReourseComplete(eleImImageResource, type);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                showSnackBar(t);
                getImgeReourseComplete(null, type);//如果为null 则表示出现异常
            }
        });
        getLinkWebDomin(type);
    }

    /**
     * 获得图片基本信息标识位
     */
    private void getImgeReourseComplete(EleImImageResource eleImImageResource, int type) {
        if (eleImImageResource == null) {
            Toast.makeText(this, getString(R.string.ele_net_request_fail), Toast.LENGTH_SHORT).show();
            proDialog.dismiss();
        } else {
            switch (type) {
                case 3:   //朋友圈分享
                    imgResId = eleImImageResource.getSourceId();
                    break;
                case 2:
                    md5 = eleImImageResource.getMd5();
                    break;
                default:
                    break;
            }
            isLoadImage=true;
            requestDataForImResult(type);
        }

    }

    /**
     * 获得网络共享链接
     */
    private void getLinkWebDomin(final int type) {
        bind(getDataLayer().getProjectService().getProjectInfo(ElearningDataModule.PLATFORM.getProjectId())).subscribe(new Action1<EleProjectDomain>() {
            @Override
            public void call(EleProjectDomain eleProjectDomain) {
                shareWeblink = String.format("http://%1$s/%2$s/share?id=%3$s&sharetype=%4$s", eleProjectDomain.getWeb_domain(), eleProjectDomain.getDomain(), mTrainId,4);
                isLoadWebLink=true;
                requestDataForImResult(type);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                isLoadWebLink=true;
                requestDataForImResult(type);
            }
        });
    }

    /**
     * 触发分享
     */
    private void requestDataForImResult(int type) {
        if (isLoadImage && isLoadWebLink) {
            proDialog.dismiss();
            proDialog.dismiss();
            if (type == 2) {
                shareToIM();
            } else {
                goToSharePage();
            }
        }
    }

    /**
     * The intro tab sits at position 0 and the course tab at 1, both built from mBundle; selecting
     * a tab moves the pager to its position.
     */
    private void initTabFragment(){
        mIntroFragment = new EleTrainIntroSubFragment();
        mIntroFragment.setArguments(mBundle);
        mCourseFragment = new EleTrainIntroCourseFragment();
        mCourseFragment.setArguments(mBundle);
        mJobSubFragment.add(mIntroFragment);
        mJobSubFragment.add(mCourseFragment);
        mJobIntroViewPagerAdapter = new EleJobintroViewPagerAdapter(this, getSupportFragmentManager(), mJobSubFragment);
        mViewPager.setAdapter(mJobIntroViewPagerAdapter);
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
        }
        mViewPager.setOffscreenPageLimit(mJobSubFragment.size());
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
     * Order matters: the default name must be set before setupToolbar uses it as the title, and
     * the header popup must exist before the course-pick item is added to it by
     * processCoursePicDisplay.
     */
    private void initView() {
        view_trans = findViewById(R.id.view_transe);
        //JobLogo
        mJobIntroSdv = (SimpleDraweeView) findViewById(R.id.ele_job_intro_logo);
        pictureAdaptiveUtil = new PictureAdaptiveUtil(this);
        pictureAdaptiveUtil.resizeView(mJobIntroSdv);
        //LoadingView
        mLoadingView = (LoadingView) findViewById(R.id.ele_fg_train_intro_loading);
        mLoadingView.setOnClickListener(this);
        //EnrollView
        mEnrollButton = (Button) findViewById(R.id.ele_fg_train_intro_enroll);
        mEnrollButton.setOnClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.ele_fg_train_intro_empty);
        // Falls back to a default title when the intent carried no name; bindData later replaces
        // it with the train title.
        if (TextUtils.isEmpty(mTrainName)) {
            mTrainName = getResources().getString(R.string.ele_train_auth);
        }
        //toobar
        setupToolbar();

        mTabLayout = (TabLayout) findViewById(R.id.ele_fg_job_intro_indicator);
        mViewPager = (ViewPager) findViewById(R.id.ele_fg_job_intro_container);
        //底部选课栏
        mRlFloating = (RelativeLayout) findViewById(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) findViewById(R.id.tv_job_list_start);
        // 默认隐藏
        mRlFloating.setVisibility(View.GONE);
        //初始化tab
        initTabFragment();
        initHeaderMenuPopWindow();
        mCoursePickMenuItem = new EleHeaderMenuItem(R.drawable.ele_header_menu_coursepick, getString(R.string.ele_train_intro_choose_manager), 0);


    }

    //设置Toolbar
    private void setupToolbar() {
        mToolbar = (Toolbar) this.findViewCall(R.id.job_intro_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ele_header_btn_back_selector);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EleTrainIntroActivity.this.finish();
                }
            });
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    UmengAnalyticsUtils.eventTrainMore(EleTrainIntroActivity.this);
                    if (LoginValidateUtil.loginValidate(getSupportFragmentManager())) {
                        view_trans.setVisibility(View.VISIBLE);
                        mHeaderMenuPopWindows.showPopupWindow(mToolbar);
                        return true;
                    }
                    return false;
                }
            });
        }
        // The title starts as the name from the intent and is replaced by the train title in
        // bindData.
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) this.findViewCall(R.id.job_intro_collapsing_toolbar);
        mCollapsingToolbarLayout.setTitle(mTrainName);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
    }

    /**
     * 初始化 传入参数
     * 右上角弹出窗口
     */
    private void initHeaderMenuPopWindow() {
        mHeaderMenuPopWindows = new EleHeaderMenuPopWindows(this);
        mHeaderMenuPopWindows.setOnDismissListener(dissListner);

        //右上角分享的功能部分 type值
        List<EleHeaderMenuItem> mListHeaderTabType = new ArrayList<EleHeaderMenuItem>();
        mListHeaderTabType.add(new EleHeaderMenuItem(R.drawable.ele_header_menu_share, getString(R.string.ele_share), 1));
        mHeaderMenuPopWindows.initPop(mListHeaderTabType, this, 0);
    }
}
