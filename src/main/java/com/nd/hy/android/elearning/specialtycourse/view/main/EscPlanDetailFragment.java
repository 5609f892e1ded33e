/*
 * Shows a specialty plan's study page: a header with a back button and a right-side menu, a cover
 * image, and a tab pager built from planId. Plan details come in only through bus events:
 * "el_spec_event_refresh_logo" fills the title, cover, start-time text and enroll area, and
 * "el_spec_event_train_info" sets the empty overlay and the pass tip. Guests get content at once
 * in afterCreate; a logged-in user gets it on the first resume. The header menu opens the
 * achievement page or the share component, both built from planId and the fields cached by the
 * refresh event.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.elearning.specialtycourse.config.AppConfig;
import com.nd.hy.android.elearning.specialtycourse.module.EnrollVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.utils.AuthUtils;
import com.nd.hy.android.elearning.specialtycourse.utils.PictureAdaptiveUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.PreferencesUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.EscPlanTabAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.widget.TopMenuDialog;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.SimpleHeader;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;

/**
 * 学习页面
 */
public class EscPlanDetailFragment extends BaseFragment {

    /**
     * Switches between loading, content and load-fail states; its retry handler ends by showing
     * content again.
     */
    private ElSpecCommonStateView mCommonStateView;
    private ImageView             mIvLogo;       // 背景logo
    private ViewPager             mVp;            // tab Viewpager
    private TabLayout             mslTab;              // 滑动导航栏
    private EscPlanTabAdapter     mFragmentPageAdapter;  //tab适配器
    private SimpleHeader          mSimpleHeader;  //Header
    private TextView              mTvHasOrNotPassTip;     // 是否通过考试提示
    private RelativeLayout        mRlytHasOrNotPassTip;    // 是否通过考试提示布局
    private TextView              mTvOpenCourseTime;    // 开课时间
    /**
     * Rebuilt by constructAchievementUri on each menu tap; a guest gets null here, and
     * checkAchievement then does nothing.
     */
    private String mAchievementUri;
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    private FrameLayout           mFlEnroll;            //报名布局
    /**
     * Filled from the "plan_id" key by the Restore annotation; used for the tab adapter, the
     * achievement URI and both share URLs.
     */
    @Restore("plan_id")
    private String                planId;
    /**
     * Set in resetView before enrollBtnDisplayStrategy runs, so both enroll events carry the id
     * from the latest refresh event.
     */
    private String                userSpecialtyPlanId;    //计划id
    private TextView mTvHintEnrollNotExist;
    private String mShareWebUrl; //分享地址
    private RelativeLayout mRlEmptyAll;
    /**
     * Set when a guest taps the catalog tab and is sent to log in; on the next resume with a
     * logged-in user, the pager is rebuilt once and the flag is cleared.
     */
    private boolean mIsRelogin = false;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Only the value 0 lets initLoadLocal proceed, and it is then incremented, so this path runs
     * at most once per fragment instance.
     */
    int first=0;    //防止重加载
    /**
     * Limits insertion of the enroll view to once per fragment; the refresh event still fires on
     * every not-enrolled pass.
     */
    private boolean isTriggerEnrollEvent=false;
    /**
     * The title, description and cover URL are cached from the refresh event for goShareDialog,
     * which sends null values as empty strings.
     */
    private String courseTitle;
    private String courseDescribe;
    private String courseLogUrl;
    @Override
    protected int getLayoutId() {
        return  R.layout.el_esc_specialty_home_fragment;
    }

    public static EscPlanDetailFragment newInstance(){
        return  new EscPlanDetailFragment();
    }

    /**
     * The views must be found before events, header and tabs use them. Guests are handled here
     * because initLoadLocal acts only for logged-in users.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvents();
        initHeaderView();
        initTabViewPager();
        if (!UCManagerUtil.isUserLogin()) {
            requestUserPlanEnrollInfo();
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // After a relogin, the tab pager gets a fresh adapter so it is built for the now logged-in
        // user; initLoadLocal then shows content if that has not yet happened.
        if (UCManagerUtil.isUserLogin()) {
            if (mIsRelogin) {
                mIsRelogin = false;
                initTabViewPager();
            }
        }
        initLoadLocal();
    }
    /**
     * 初始化本地数据(也就是非网络下的初始化)
     * 加锁，防止重复初始化
     */
    private synchronized void initLoadLocal() {
        // A guest shown content in afterCreate leaves first at 0, so after logging in this runs
        // once more on resume.
        if(UCManagerUtil.isUserLogin()&&first==0){
            first++;
            requestUserPlanEnrollInfo();
        }
    }
    private void initEvents() {
        // The retry shows loading and then calls requestUserPlanEnrollInfo, which at once switches
        // back to content.
        mCommonStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonStateView.showLoading();
                requestUserPlanEnrollInfo();
            }
        });
    }
    /**
     * 显示内容并绑定顶部右侧菜单
     */
    private void requestUserPlanEnrollInfo() {
        // Only view work happens here; nothing is fetched, because the plan data arrives through
        // the bus events. Each call binds the header's right button again.
        mCommonStateView.showContent();
        bindHeaderRightScoreSelectView();
    }

    private void initLogo(String coverUrl) {
        // A non-blank URL is loaded through FixedEbpUrl with the disk cache turned off, so a
        // changed cover is fetched fresh; both branches use the default image as the placeholder.
        if(StringUtil.isNotBlank(coverUrl)) {
            Glide.with(this).load(FixedEbpUrl.from(coverUrl)).
                placeholder(R.drawable.el_spec_default_2).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(mIvLogo));
        }else{
            Glide.with(this).load("").placeholder(R.drawable.el_spec_default_2).into(mIvLogo);
        }
    }

    /**
     * 初始化Tab适配器
     */
    @SuppressLint("RestrictedApi")
    private void initTabViewPager() {
        // The adapter is built from planId, so planId must be restored before this runs.
        mFragmentPageAdapter = new EscPlanTabAdapter(getChildFragmentManager(), planId);
        TabLayoutCompat.addOnTabSelectedListener(mslTab, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their text, so a guest selecting the catalog tab is sent
                // back to tab 0, flagged for relogin and shown the login UI; any other selection
                // just moves the pager.
                if (tab.getText().equals(getString(R.string.el_spec_tab_title_course_catalog))) {
                    if (!UCManagerUtil.isUserLogin()) {
                        mVp.setCurrentItem(0, true);
                        mslTab.getTabAt(0).select();
                        mIsRelogin = true;
                        AuthUtils.showLoginUI(getContext());
                    } else {
                        mVp.setCurrentItem(tab.getPosition(), true);
                    }
                } else {
                    mVp.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mVp.setAdapter(mFragmentPageAdapter);
        // The tabs are created from the adapter here, and their titles must equal the catalog
        // string for the login check above to apply.
        mslTab.setupWithViewPager(mVp);
    }


    private void initHeaderView() {
        mSimpleHeader.setVisibility(View.VISIBLE);
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            public void onClick(View view) {
                // Back finishes the host activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 顶部右侧移动弹出框
     */
    private void bindHeaderRightScoreSelectView() {
        // Menu position 0 opens achievements and 1 shares; when AuthUtils.goLogin returns true,
        // the tap is dropped before either runs.
        mSimpleHeader.bindRightView(R.drawable.general_top_icon_bill, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TopMenuDialog.open(getActivity(), new TopMenuDialog.MenuClick() {

                    @Override
                    public void clickMenu(int position) {
                        if(AuthUtils.goLogin(getActivity())){
                            return;
                        }
                        if (position == 0) {
                            checkAchievement();
                        }
                        if (position == 1) {
                            shareCourse();
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mCommonStateView = (ElSpecCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        // 背景图
        mIvLogo =  (ImageView) findViewCall(R.id.el_spec_home_logo);
        mVp = (ViewPager) findViewCall(R.id.vp_el_spec_home);
        mslTab = (TabLayout) findViewCall(R.id.tab_layout_spec_home);
        mTvHasOrNotPassTip = (TextView) findViewCall(R.id.tv_pass_or_not_tip);
        mRlytHasOrNotPassTip = (RelativeLayout)findViewCall(R.id.rlyt_pass_or_not_tip);
        mTvOpenCourseTime = (TextView)findViewCall(R.id.tv_open_course_time);
        // Skin colours are read inside try, so a failure only logs and leaves the default tab
        // colours.
        try {
            mslTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            mslTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        pictureAdaptiveUtil = new PictureAdaptiveUtil(getActivity());
        pictureAdaptiveUtil.resizeView(mIvLogo);
        mCommonStateView.setLoadFailTipText(AppContextUtil.getString(R.string.el_spec_load_fail_clicl_retry));
        mFlEnroll = (FrameLayout)findViewCall(R.id.fl_el_spec_enroll);
        mTvHintEnrollNotExist = (TextView)findViewCall(R.id.tv_hint_enroll_not_exist);
        mRlEmptyAll = (RelativeLayout)findViewCall(R.id.rl_empty_all);
        mCommonStateView.showContent();
    }



    /**
     * Handles the refresh-logo event. For timeType 1 it goes straight to the enroll logic. For
     * timeType 2 it uses the specialty status, and for any other type it uses the user status: 2
     * shows the finished text, 1 runs the enroll logic, 0 runs it and may show the start time, and
     * other values hide the text. Status 2 posts no enrolled event.
     */
    @ReceiveEvents(name = "el_spec_event_refresh_logo")
    private void resetView(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        if(userSpecialtyPlanVo!=null){
            mSimpleHeader.setCenterText(courseTitle = userSpecialtyPlanVo.getTitle());
            userSpecialtyPlanId = userSpecialtyPlanVo.getSpecialtyPlanId();
            initLogo(courseLogUrl = userSpecialtyPlanVo.getCoverUrl());
            courseDescribe = userSpecialtyPlanVo.getDescribe();
            if (userSpecialtyPlanVo.getTimeType() ==  1) {
                mTvOpenCourseTime.setVisibility(View.GONE);
                enrollBtnDisplayStrategy(userSpecialtyPlanVo);
            } else {
                int status;
                if (userSpecialtyPlanVo.getTimeType() == 2) {
                    status = userSpecialtyPlanVo.getSpecialtyStudyStatus();
                } else {
                    status = userSpecialtyPlanVo.getUserStudyStatus();
                }

                if (2 == status) {
                    mTvOpenCourseTime.setText(getString(R.string.el_spec_has_finish));
                    mTvOpenCourseTime.setVisibility(View.VISIBLE);
                } else if (1 == status) {
                    mTvOpenCourseTime.setVisibility(View.GONE);
                    enrollBtnDisplayStrategy(userSpecialtyPlanVo);
                }else if (0 == status) {
                    mTvOpenCourseTime.setVisibility(View.GONE);
                    enrollBtnDisplayStrategy(userSpecialtyPlanVo);
                    // The start time is shown only if the enroll logic left the enroll area hidden
                    // and a start time exists. For example, with status 0, enrolled and a start
                    // time set, the text reads as the formatted open-course time.
                    if(mFlEnroll.getVisibility()!=View.VISIBLE && userSpecialtyPlanVo.getUserStudyStartTime()!=null){
                        String startTime =  mSimpleDateFormat.format(userSpecialtyPlanVo.getUserStudyStartTime());
                        mTvOpenCourseTime.setVisibility(View.VISIBLE);
                        mTvOpenCourseTime.setText(getString(R.string.el_spec_open_course_time, startTime));
                    }
                }else{
                    mTvOpenCourseTime.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 根据报名情况显示逻辑
     *
     * @param userSpecialtyPlanVo
     */
    private void enrollBtnDisplayStrategy(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // No enroll config, or an enroll type of 0, counts as enrolled and hides the area. Every
        // branch posts the result on "EL_SPEC_EVENT_HAS_ENROLLED".
        boolean isEnrolled = false;
        EnrollVo enrollVo = userSpecialtyPlanVo.getEnroll();
        if (enrollVo != null && enrollVo.getEnrollType() != 0) {
            if (userSpecialtyPlanVo.isHaveEnrolled() ) {  // 已经报名
                isEnrolled = true;
                mFlEnroll.setVisibility(View.GONE);
            } else {   // 未报名
                mFlEnroll.setVisibility(View.VISIBLE);
                if(!isTriggerEnrollEvent) {
                    // When the enroll component is absent, the flag stays false, so this check and
                    // the hint repeat on every not-enrolled pass.
                    if (AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.elearn-enroll")) {
                        triggerEnrollEvent(); // 插入报名View
                        isTriggerEnrollEvent = true;
                    } else { // 无报名组件，特殊处理
                        mTvHintEnrollNotExist.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on each not-enrolled pass, including the first, right after the view is
                // inserted.
                triggerRefreshEnrollEvent();
            }
        }else{
            isEnrolled = true;
            mFlEnroll.setVisibility(View.GONE);
        }
        EventBus.postEvent("EL_SPEC_EVENT_HAS_ENROLLED", isEnrolled);
    }

    /**
     * Asks the enroll component to place its view in fl_el_spec_enroll of this activity for the
     * current plan. The fragment's hashCode is sent here and by triggerRefreshEnrollEvent as the
     * target.
     */
    private void triggerEnrollEvent() {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_CONTAINER", getActivity());
        param.put("KEY_ELENROLL_UNIT_ID", userSpecialtyPlanId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        param.put("KEY_ELENROLL_CONTAINER_ID", R.id.fl_el_spec_enroll);
        AppFactory.instance().triggerEvent(getActivity(), "ELENROLL_ADD_ENROLL_WHOLE", param);
    }

    private void triggerRefreshEnrollEvent() {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", userSpecialtyPlanId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        AppFactory.instance().triggerEvent(getActivity(), "ELENROLL_ENROLL_REFRESH", param);
    }

    /**
     * Handles the train-info event. A status of 1 hides the empty overlay and any other value
     * shows it. A passStatus of 0 hides the tip, 1 selects it with the passed text, and 2
     * deselects it with the not-passed text. Other non-zero values show the tip with whatever text
     * it had before.
     */
    @ReceiveEvents(name = "el_spec_event_train_info")
    private void updateView(UserSpecialtyPlanVo userSpecialtyPlanVo){
        if(userSpecialtyPlanVo!=null){
            if(mRlEmptyAll!=null){
                if(userSpecialtyPlanVo.getStatus()==1){
                    mRlEmptyAll.setVisibility(View.GONE);
                }else{
                    mRlEmptyAll.setVisibility(View.VISIBLE);
                }
            }
            if(userSpecialtyPlanVo.getPassStatus()==0){
                mRlytHasOrNotPassTip.setVisibility(View.GONE);
            }else{
                mRlytHasOrNotPassTip.setVisibility(View.VISIBLE);
                if(userSpecialtyPlanVo.getPassStatus()==1){
                    mTvHasOrNotPassTip.setSelected(true);
                    mTvHasOrNotPassTip.setText(getString(R.string.el_spec_has_pass));
                }else if(userSpecialtyPlanVo.getPassStatus()==2){
                    mTvHasOrNotPassTip.setSelected(false);
                    mTvHasOrNotPassTip.setText(getString(R.string.el_spec_no_pass));
                }
            }
        }
    }
    private void checkAchievement() {
        constructAchievementUri();
        if (!TextUtils.isEmpty(mAchievementUri)) {
            // After the page opens, false is saved under the user's uid string, so later URIs
            // built for that user read show as false.
            WebActivity.loadArchivement(getActivity(), mAchievementUri);
            User user = AuthUtils.self();
            if(null != user) {
                PreferencesUtil.saveBoolean(user.getUid()+"", false);
            }
        }
    }

    private void constructAchievementUri() {
        // Guests get null. Otherwise the placeholders are replaced, for example planId p1 and show
        // true give ...hash_path=score/p1&...&show=true.
        if (AuthUtils.isGuest()) {
            mAchievementUri = null;
        } else {
            boolean show = true;
            User user = AuthUtils.self();
            if(null != user) {
                show = PreferencesUtil.getBoolean(user.getUid()+"");
            }
            mAchievementUri ="score-web/mobile?root_path=101mobile&hash_path=score/{specialtyPlanId}&__lang={LANG}&sdp-app-id={sdpAppId}&show={show}";

            mAchievementUri = mAchievementUri.replace("{specialtyPlanId}", planId)
                .replace("{LANG}", AppConfig.getAppLang())
                    .replace("{sdpAppId}", AppConfig.getAppId())
                    .replace("{show}", show+"");
        }
    }

    /**
     * 构建分享链接
     */
    private void constructShareUrl() {
        // For planId p1, the result is the plan host followed directly by specialty/plan/p1.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(AppConfig.getPlanHost())
            .append("specialty")
            .append("/")
            .append("plan")
            .append("/")
            .append(planId);
        mShareWebUrl = stringBuffer.toString();
    }

    /**
     * 分享课程
     */
    private void shareCourse() {
        // With no current user nothing happens. A current user who is not logged in by
        // UCManagerUtil gets the invalid-share toast; otherwise the URL is built and the share
        // event is fired.
        if (loginValidate()) {
            if (isCanShare()) {
                constructShareUrl();
                goShareDialog();
            } else {
                ToastUtil.toast(getActivity(), getResources().getString(R.string.el_spec_share_invalid));
            }
        }
    }

    /**
     * 调取分享组件
     */
    private void goShareDialog() {
        Context context = getActivity();
        MapScriptable<String, String> map = new MapScriptable<>();
        map.put("shareTitle", courseTitle == null ? "":courseTitle);
        map.put("shareContent", courseDescribe == null ? "": courseDescribe);
        map.put("shareImgURL",  courseLogUrl == null ? "":courseLogUrl);
        map.put("shareJumpWebURL", mShareWebUrl);
        String cmpUrl = String.format("cmp://%s/plan?planId=%s",
            "com.nd.sdp.component.ele-specialty-course", planId);
        map.put("shareJumpCmpURL", cmpUrl);

        EleAppFactory.getInstance().triggerEvent(context, "com.nd.sdp.component.elearning-share", "event_ele_social_share_on_menu", map);
    }

    // 是否登录
    private boolean loginValidate() {
        // Checks only that UCManager has a current user object.
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null) {
            return false;
        }
        return true;
    }

    private boolean isCanShare() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {
            return false;
        }
    }
}
