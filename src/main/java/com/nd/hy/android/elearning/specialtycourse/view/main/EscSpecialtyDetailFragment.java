/*
 * Shows the detail screen of one specialty's training plan: a header with the plan title, a
 * grade-year selector or a score/share menu, a logo, tab pages and an enrollment area.
 * requestUserPlanEnrollInfo picks the plan and start year, either from restored arguments or from
 * the user's enrollment records, and posts it as "el_spec_event_refresh_user_specialty_plan". Plan
 * details that come back through "el_spec_event_refresh_logo" and "el_spec_event_train_info" then
 * update the title, logo, pass badge, offline overlay and enroll button.
 * mCurrentUserPlanEnrollInfo, startYearItem and currentYear are shared by the fetch callbacks, the
 * year popup and onPopMenuClick. initView must run before the other init steps because each of
 * them uses the views it looks up.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.elearning.specialtycourse.config.AppConfig;
import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.module.EnrollVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.request.exception.SysException;
import com.nd.hy.android.elearning.specialtycourse.store.UserPlanEnrollInfoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.AuthUtils;
import com.nd.hy.android.elearning.specialtycourse.utils.PictureAdaptiveUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.PreferencesUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.SpecHomeTabFragmentAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.widget.TopMenuDialog;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecHeaderMenuPopupWindow;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.SimpleHeader;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * 首页的专业详情
 */
public class EscSpecialtyDetailFragment extends BaseFragment implements ElSpecHeaderMenuPopupWindow.PopMenuListener {

    /**
     * Supplies the layout resource whose ids initView looks up with findViewCall.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.el_esc_specialty_home_fragment;
    }

    private SimpleHeader mSimpleHeader;
    /**
     * 网络状态界面常规操作View
     */
    private ElSpecCommonStateView mCommonStateView;
    private ImageView mIvLogo;
    private ViewPager mVp;
    private TabLayout mslTab;
    private SpecHomeTabFragmentAdapter mFragmentPageAdapter;
    private FrameLayout mFlEnroll;
    /**
     * 课程图片尺寸自适应工具
     */
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    /**
     * 二级菜单文字集合
     */
    private List<Integer> startYearItem = new ArrayList<>();
    /**
     * Created lazily by initHeaderMenuPopWindow and then reused. It stays null until a non-empty
     * year list arrives, so until then clicking the grade selector does nothing.
     */
    private ElSpecHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    /**
     * 当前选中的年
     */
    private Integer currentYear = 0;
    /**
     * The plan and year currently shown. It is sent with every refresh event and is changed in
     * place by onPopMenuClick.
     */
    private UserPlanEnrollInfo mCurrentUserPlanEnrollInfo;
    private View mVMask;
    /**
     * Used only in the 403 fallback of requestUserPlanEnrollInfo, where its start-year list
     * supplies the popup options.
     */
    @Restore("key_specialty_all_id")
    private CollegeInfo.Specialty mSpecialty;
    /**
     * Set when the catalog tab sends a guest to login. onReadyResume clears it and rebuilds the
     * tabs once the user is logged in.
     */
    private boolean mIsRelogin = false;
    /**
     * 是否第一次打开页面
     */
    int first = 0;

    /**
     * When non-blank, the network fetch is skipped and the plan is built from these restored
     * fields. It also fills the score URI and both share links.
     */
    @Restore("plan_id")
    private String planId;
    @Restore("key_specialty_id")
    private String specialtyId;
    private String userSpecialtyPlanId;

    /**
     * 0 means no year was given. Any other value forces that year instead of the default chosen by
     * getCurrentUserPlanEnrollInfo.
     */
    @Restore("key_start_year")
    private int startYear;

    /**
     * Ensures the add-enroll event fires once per selected year. onPopMenuClick clears it when the
     * year changes.
     */
    private boolean isTriggerEnrollEvent = false;
    /**
     * 只是记录报名状态
     */
    private boolean hasEnrolled = false;

    private TextView mTvHasOrNotPassTip;
    private RelativeLayout mRlytHasOrNotPassTip;
    private String mArchivementUri;
    private TextView mTvHintEnrollNotExist;
    private RelativeLayout mRlEmptyAll;

    private String courseTitle;
    private String courseDescribe;
    private String courseLogUrl;
    private String mShareWebUrl;
    /**
     * Component ids, event names and parameter keys handed to AppFactory and EleAppFactory.
     * triggerEnrollEvent and triggerRefreshEnrollEvent build their parameter maps from these keys.
     */
    private static final String COMPONENT_ENROLL_ADD_ENROLL_SHARE = "com.nd.sdp.component.elearning-share";
    private static final String COMPONENT_ENROLL = "com.nd.sdp.component.elearn-enroll";
    private static final String EVENT_ELENROLL_ADD_ENROLL = "ELENROLL_ADD_ENROLL_WHOLE";
    private static final String EVENT_ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    private static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    private static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    private static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    private static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";


    public EscSpecialtyDetailFragment() {
        // Required empty public constructor
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static EscSpecialtyDetailFragment newInstance() {
        return new EscSpecialtyDetailFragment();
    }

    /**
     * Views are looked up first, because the event, header and tab setup all dereference them.
     * Guests get their request here. Logged-in users get theirs from initLoadLocal on resume, so
     * the fetch is not sent twice at startup.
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

    /**
     * When the user comes back from the login screen opened by the catalog tab, the tab pager is
     * rebuilt so its pages are recreated for the logged-in user. The data fetch follows.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (UCManagerUtil.isUserLogin() && mIsRelogin) {
            mIsRelogin = false;
            initTabViewPager();
        }
        initLoadLocal();
    }

    /**
     * Returns early for guests. Example: a guest opens the screen, so afterCreate requests once
     * with first still 0; the guest logs in and resumes, so first becomes 1 and the request runs
     * again; later resumes skip it.
     */
    private synchronized void initLoadLocal() {
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        if (first == 0) {
            first += 1;
            requestUserPlanEnrollInfo();
        }
    }

    private void initEvents() {
        // The retry button on the failure view switches back to loading and repeats the whole
        // request, using whichever branch planId selects.
        mCommonStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View view) {
                mCommonStateView.showLoading();
                requestUserPlanEnrollInfo();
            }
        });
    }

    /**
     * 请求用户已报名计划信息
     */
    private void requestUserPlanEnrollInfo() {
        // In this branch no request is made. Node, year and plan come from the restored fields, so
        // the planId of the info is set only here.
        if(!StringUtil.isBlank(planId)) { // 有培养计划Id时, 通过planId和startYear构建一个UserPlanEnrollInfo
            if (mCurrentUserPlanEnrollInfo == null) {
                mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
            }
            mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();

            mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
            mCurrentUserPlanEnrollInfo.setStartYear(startYear);
            mCurrentUserPlanEnrollInfo.setPlanId(planId);
            // A Handler created here posts to the current thread's looper, so the refresh event
            // goes out after the ongoing setup work rather than in the middle of it. The runnable
            // reads the field when it runs.
            new Handler().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void run() {
                    // 通知刷新用户培养计划
                    EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);
                }
            });
            mCommonStateView.showContent();

            // With no year options, the grade selector has nothing to offer. The header's right
            // side becomes the score/share menu, which is bound only in this branch.
            startYearItem.clear();
            bindHeaderRightScoreSelectView();
        } else {
            // 按照specialtyId来请求用户下所有的报名信息
            if (!TextUtils.isEmpty(specialtyId)) {
                // Loads every enrollment record of the user under specialtyId. The start year of
                // each record becomes one popup option.
                bindLifecycle(UserPlanEnrollInfoStore.get()
                        .getUserPlanEnrollInfo(specialtyId))
                        .subscribe(new Action1<List<UserPlanEnrollInfo>>() {
                                       {
                                           if (Boolean.FALSE) {
                                               System.out.println(ImAppFix.class);
                                           }
                                       }

                                       @Override
                                       public void call(List<UserPlanEnrollInfo> userPlanEnrollInfoList) {
                                           // The result can arrive after the view or activity is
                                           // gone, so nothing is touched in that case.
                                           if (null == mCommonStateView || getActivity() == null) {
                                               return;
                                           }
                                           mCommonStateView.showContent();
                                           startYearItem.clear();
                                           // A null list leaves the screen as it is. An empty list
                                           // shows the offline overlay. Neither posts a refresh
                                           // event.
                                           if (userPlanEnrollInfoList == null || userPlanEnrollInfoList.size() == 0) {
                                               if (userPlanEnrollInfoList != null && userPlanEnrollInfoList.size() == 0) {
                                                   showOffline();
                                               }
                                               return;
                                           }

                                           // 请求到二级菜单选项
                                           for (UserPlanEnrollInfo userPlanEnrollInfo : userPlanEnrollInfoList) {
                                               startYearItem.add(userPlanEnrollInfo.getStartYear());
                                           }
                                           // The popup is created and startYearItem is sorted
                                           // ascending before a default year is chosen.
                                           initHeaderMenuPopWindow();
                                           // 指定了startYear时使用此年级，否则按规则选出默认年级
                                           if (startYear != 0) {
                                               mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                                               mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
                                               mCurrentUserPlanEnrollInfo.setStartYear(startYear);
                                           } else {
                                               if (userPlanEnrollInfoList.size() != 0) {
                                                   // This sorts the fetched list in place, latest year
                                                   // first. startYearItem was already copied from it,
                                                   // so the popup order is unaffected.
                                                   mCurrentUserPlanEnrollInfo = getCurrentUserPlanEnrollInfo(userPlanEnrollInfoList);
                                                   currentYear = mCurrentUserPlanEnrollInfo.getStartYear();
                                               }
                                           }
                                           // 推送当前的用户培养计划
                                           EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);

                                           // The header text is the start year formatted with the
                                           // resource suffix; the click behavior of this view is
                                           // bound in bindHeaderRightGradeSelectView.
                                           if (mCurrentUserPlanEnrollInfo != null) {
                                               bindHeaderRightGradeSelectView(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(mCurrentUserPlanEnrollInfo.getStartYear())));
                                           }
                                       }


                                   },
                                new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(ImAppFix.class);
                                        }
                                    }

                                    @Override
                                    public void call(Throwable throwable) {
                                        // A 403 for a guest falls back to the restored specialty's
                                        // year list. The default is the first element as stored,
                                        // taken before sorting. Example: a stored list of 2020
                                        // then 2018 gives default 2020, while the popup shows
                                        // 2018, 2020.
                                        if (throwable != null && (throwable instanceof SysException) && (((SysException) throwable).getState() == 403)) {
                                            if (!UCManagerUtil.isUserLogin()) {
                                                if (mCurrentUserPlanEnrollInfo == null) {
                                                    mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                                                }
                                                mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
                                                startYearItem.clear();
                                                if (mSpecialty != null && mSpecialty.getStartYearList() != null && mSpecialty.getStartYearList().size() > 0) {
                                                    mCurrentUserPlanEnrollInfo.setStartYear(mSpecialty.getStartYearList().get(0));
                                                    for (Integer year : mSpecialty.getStartYearList()) {
                                                        startYearItem.add(year);
                                                    }
                                                }
                                                initHeaderMenuPopWindow();
                                                if (mCurrentUserPlanEnrollInfo != null) {
                                                    bindHeaderRightGradeSelectView(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(mCurrentUserPlanEnrollInfo.getStartYear())));
                                                }
                                            }
                                        }
                                        // 推送当前的用户培养计划
                                        EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);
                                        // Only logged-in users see the error message. Guests get
                                        // the fallback without one.
                                        if (UCManagerUtil.isUserLogin()) {
                                            showMessage(throwable.getMessage());
                                        }
                                    }
                                });

            }
        }
    }

    /**
     * 默认选中某个年级，规则：已报名的年级，如果有多个则按年级降序；未报名时默认选中当前年份的年级
     * 将列表按照降序排序，然后在报名的年级中找到第一个返回，如果都没有，在列表中找到当前年份的年级，没有就返回第一个
     */
    private UserPlanEnrollInfo getCurrentUserPlanEnrollInfo(List<UserPlanEnrollInfo> userPlanEnrollInfoList) {

        // A single record is returned without sorting or checking its enrollment.
        if (userPlanEnrollInfoList.size() == 1) {
            return userPlanEnrollInfoList.get(0);
        }
        int index = 0;
        // 降序
        Collections.sort(userPlanEnrollInfoList, new Comparator<UserPlanEnrollInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            // Returns a negative value when the first record has the later year, which makes the
            // sort descending. Equal years keep their relative order because Collections.sort is
            // stable.
            public int compare(UserPlanEnrollInfo userPlanEnrollInfoOne, UserPlanEnrollInfo userPlanEnrollInfoTwo) {
                int result = 0;
                if (userPlanEnrollInfoOne.getStartYear() > userPlanEnrollInfoTwo.getStartYear()) {
                    result = -1;
                } else if (userPlanEnrollInfoOne.getStartYear() == userPlanEnrollInfoTwo.getStartYear()) {
                    result = 0;
                } else {
                    result = 1;
                }
                return result;
            }
        });

        boolean userHasEnrolled = false;
        int length = userPlanEnrollInfoList.size();
        // 默认选中已报名的年级，如果有多个则按年级降序
        for (int i = 0; i < length; i++) {
            if (userPlanEnrollInfoList.get(i).isHaveEnrolled()) {
                index = i;
                userHasEnrolled = true;
                break;
            }
        }
        // 默认选中当前年份的年级
        if (!userHasEnrolled) {
            // The current year comes from the default time zone and locale of the device.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            for (int i = 0; i < length; i++) {
                if (year == userPlanEnrollInfoList.get(i).getStartYear()) {
                    index = i;
                    break;
                }
            }
        }
        return userPlanEnrollInfoList.get(index);
    }

    /**
     * A blank URL is still passed to Glide with the same placeholder, so the placeholder image is
     * shown instead of a previous logo.
     */
    private void initLogo(String courseLogUrl) {
        if (StringUtil.isNotBlank(courseLogUrl)) {
            Glide.with(this)
                    .load(FixedEbpUrl.from(courseLogUrl))
                    .placeholder(R.drawable.el_spec_default_2)
                    .into(mIvLogo);
        } else {
            Glide.with(this)
                    .load("")
                    .placeholder(R.drawable.el_spec_default_2)
                    .into(mIvLogo);
        }
    }

    /**
     * Builds a new adapter on every call; onReadyResume calls it again after login. The listener
     * blocks the catalog tab for guests.
     */
    private void initTabViewPager() {

        mFragmentPageAdapter = new SpecHomeTabFragmentAdapter(getActivity(), getChildFragmentManager());
        TabLayoutCompat.addOnTabSelectedListener(mslTab, new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their visible text, so the catalog check depends on the
                // adapter using exactly this string resource as the title.
                if (tab.getText().equals(getString(R.string.el_spec_tab_title_course_catalog))) {
                    if (!UCManagerUtil.isUserLogin()) {
                        // A guest is sent back to tab 0 and shown the login UI, and the flag is
                        // set so the tabs are rebuilt after a successful login.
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
        // Creates the tabs from the adapter's page titles, which the text comparison above relies
        // on.
        mslTab.setupWithViewPager(mVp);
    }

    /**
     * 初始化顶部标题栏
     */
    private void initHeaderView() {
        mSimpleHeader.setVisibility(View.VISIBLE);
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View view) {
                // The back button closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * (年份选择文字)
     */
    private void bindHeaderRightGradeSelectView(String headerRightText) {
        // The click opens the popup only when year options exist and the popup has been created.
        // The mask shown here is hidden again by the popup's dismiss listener.
        mSimpleHeader.bindRightView(0, headerRightText, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (startYearItem == null || startYearItem.size() == 0) {
                    return;
                }
                if (mHeaderMenuPopupWindow != null) {
                    mVMask.setVisibility(View.VISIBLE);
                    // Passing this fragment as listener routes a chosen year to onPopMenuClick.
                    mHeaderMenuPopupWindow.initPop(startYearItem, EscSpecialtyDetailFragment.this);
                    mHeaderMenuPopupWindow.showPopupWindow(mSimpleHeader);
                }
            }
        });
    }

    private void bindHeaderRightScoreSelectView() {
        // Item 0 opens the score page and item 1 shares the plan. Either action runs only when
        // AuthUtils.goLogin returns false.
        mSimpleHeader.bindRightView(R.drawable.general_top_icon_bill, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                TopMenuDialog.open(getActivity(), new TopMenuDialog.MenuClick() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void clickMenu(int index) {
                        if (!AuthUtils.goLogin(getActivity())) {
                            if (index == 0) {
                                checkArchivement();
                            }
                            if (index == 1) {
                                shareCourse();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * The skin colors are applied inside a try block: if the lookup throws, the tabs keep their
     * default colors and only a debug log is written. The logo is resized to fit the screen, and
     * the state view starts on content.
     */
    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mCommonStateView = (ElSpecCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mIvLogo = (ImageView) findViewCall(R.id.el_spec_home_logo);
        mVp = (ViewPager) findViewCall(R.id.vp_el_spec_home);
        mslTab = (TabLayout) findViewCall(R.id.tab_layout_spec_home);
        mTvHasOrNotPassTip = (TextView) findViewCall(R.id.tv_pass_or_not_tip);
        mRlytHasOrNotPassTip = (RelativeLayout) findViewCall(R.id.rlyt_pass_or_not_tip);
        try {
            mslTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(),
                    R.color.navigation_title_second_line_color));
            mslTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(),
                    R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(),
                            R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        mVMask = findViewCall(R.id.v_el_spec_mask_view);

        pictureAdaptiveUtil = new PictureAdaptiveUtil(getActivity());
        pictureAdaptiveUtil.resizeView(mIvLogo);
        mCommonStateView.setLoadFailTipText(AppContextUtil.getString(R.string.el_spec_load_fail_clicl_retry));

        mFlEnroll = (FrameLayout) findViewCall(R.id.fl_el_spec_enroll);

        mTvHintEnrollNotExist = (TextView) findViewCall(R.id.tv_hint_enroll_not_exist);
        mRlEmptyAll = (RelativeLayout) findViewCall(R.id.rl_empty_all);

        mCommonStateView.showContent();
    }

    /**
     * 初始化头部弹出框
     */
    private void initHeaderMenuPopWindow() {

        // An empty year list creates no popup, so the grade selector keeps doing nothing.
        if (startYearItem == null || startYearItem.size() == 0) {
            return;
        }

        // Sorts the options ascending for display. This sort affects only startYearItem, never the
        // fetched records.
        convertStartYear();

        // Only the first call creates the popup and its dismiss listener. Later calls reuse it and
        // only re-sort the years.
        if (mHeaderMenuPopupWindow == null) {
            mHeaderMenuPopupWindow = new ElSpecHeaderMenuPopupWindow(getActivity());
            mHeaderMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void onDismiss() {
                    mVMask.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sorts startYearItem ascending in place and keeps duplicates. Example: 2021, 2019, 2020
     * becomes 2019, 2020, 2021.
     */
    private void convertStartYear() {
        Collections.sort(startYearItem, new Comparator<Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            public int compare(Integer integerOne, Integer integerTwo) {
                int result = 0;
                if (integerOne > integerTwo) {
                    result = 1;
                } else if (integerOne.intValue() == integerTwo.intValue()) {
                    result = 0;
                } else {
                    result = -1;
                }
                return result;
            }
        });
    }


    /**
     * mCurrentUserPlanEnrollInfo is non-null here, because the grade selector that opens the popup
     * is bound only after one of the fetch paths has set it. The same object is changed and posted
     * again, together with a loading event.
     */
    @Override
    public void onPopMenuClick(Integer startYear) {
        mCurrentUserPlanEnrollInfo.setStartYear(startYear);
        mSimpleHeader.getmTvRight().setText(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(startYear)));
        EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);
        EventBus.postEvent("el_spec_event_show_loading");
        mHeaderMenuPopupWindow.dismiss();
        // Choosing a different year clears isTriggerEnrollEvent, so the next plan update adds the
        // enroll component again for that year.
        if (currentYear.intValue() != startYear.intValue()) {
            isTriggerEnrollEvent = false;
            currentYear = startYear;
        }
    }

    /**
     * 重置顶部折叠显示
     */
    @ReceiveEvents(name = "el_spec_event_refresh_logo")
    private void resetView(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        if (userSpecialtyPlanVo != null) {
            courseTitle = userSpecialtyPlanVo.getTitle();
            mSimpleHeader.setCenterText(courseTitle);
            userSpecialtyPlanId = userSpecialtyPlanVo.getSpecialtyPlanId();
            courseLogUrl = userSpecialtyPlanVo.getCoverUrl();
            initLogo(courseLogUrl);
            courseDescribe = userSpecialtyPlanVo.getDescribe();
            enrollBtnDisplayStrategy(userSpecialtyPlanVo);
        }
    }

    /**
     * The enroll area is shown only when the plan has an enroll config with a non-zero type and
     * the user is not yet enrolled. The add event fires once per selected year, while the refresh
     * event fires on every update. A plan without an enroll config also counts as enrolled for the
     * broadcast below.
     */
    private void enrollBtnDisplayStrategy(UserSpecialtyPlanVo userSpecialtyPlanVo) {

        EnrollVo enroll = userSpecialtyPlanVo.getEnroll();
        if (enroll != null && (enroll.getEnrollType() != 0) && !userSpecialtyPlanVo.isHaveEnrolled()) {
            mFlEnroll.setVisibility(View.VISIBLE);
            hasEnrolled = false;
            if (!isTriggerEnrollEvent) {
                if (AppFactory.instance().getIApfComponent().componentExist(COMPONENT_ENROLL)) {
                    triggerEnrollEvent();
                    isTriggerEnrollEvent = true;
                } else {
                    // When the enroll component is not installed, a hint is shown instead. The
                    // flag stays false, so the check is repeated on the next update.
                    mTvHintEnrollNotExist.setVisibility(View.VISIBLE);
                }
            }

            triggerRefreshEnrollEvent();
        } else {
            mFlEnroll.setVisibility(View.GONE);
            hasEnrolled = true;
        }

        EventBus.postEvent("EL_SPEC_EVENT_HAS_ENROLLED", hasEnrolled);
    }

    /**
     * Passes the hosting activity and the id of the enroll FrameLayout as the container, the plan
     * id as unit, and this fragment's hashCode as target.
     */
    private void triggerEnrollEvent() {
        MapScriptable param = new MapScriptable();
        param.put(KEY_ELENROLL_CONTAINER, getActivity());
        param.put(KEY_ELENROLL_UNIT_ID, userSpecialtyPlanId);
        param.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());
        param.put(KEY_ELENROLL_CONTAINER_ID, R.id.fl_el_spec_enroll);
        AppFactory.instance().triggerEvent(getActivity(), EVENT_ELENROLL_ADD_ENROLL, param);
    }

    /**
     * The refresh carries only the unit id and the same hashCode, so it addresses the component
     * already added by triggerEnrollEvent.
     */
    private void triggerRefreshEnrollEvent() {
        MapScriptable param = new MapScriptable();
        param.put(KEY_ELENROLL_UNIT_ID, userSpecialtyPlanId);
        param.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());
        AppFactory.instance().triggerEvent(getActivity(), EVENT_ELENROLL_ENROLL_REFRESH, param);
    }

    /**
     * Status 1 hides the offline overlay and any other value shows it. Pass status 0 hides the
     * badge, 1 shows it selected with the passed text, and 2 shows it unselected with the
     * not-passed text. Any other value shows the badge with whatever text it had before.
     */
    @ReceiveEvents(name = "el_spec_event_train_info")
    private void updateView(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        if (userSpecialtyPlanVo != null) {
            if (mRlEmptyAll != null) {
                // 0 视为该培养计划已经下线
                if (userSpecialtyPlanVo.getStatus() == 1) {
                    mRlEmptyAll.setVisibility(View.GONE);
                }else{
                    mRlEmptyAll.setVisibility(View.VISIBLE);
                }
            }

            // 只根据PassStatus显示样式
            if (userSpecialtyPlanVo.getPassStatus() == 0) {
                mRlytHasOrNotPassTip.setVisibility(View.GONE);
            } else {
                mRlytHasOrNotPassTip.setVisibility(View.VISIBLE);
                if (userSpecialtyPlanVo.getPassStatus() == 1) {
                    mTvHasOrNotPassTip.setSelected(true);
                    mTvHasOrNotPassTip.setText(getString(R.string.el_spec_has_pass));
                } else if (userSpecialtyPlanVo.getPassStatus() == 2) {
                    mTvHasOrNotPassTip.setSelected(false);
                    mTvHasOrNotPassTip.setText(getString(R.string.el_spec_no_pass));
                }
            }

        }
    }

    private void showOffline() {
        if (mRlEmptyAll != null) {
            mRlEmptyAll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Guests get a null URI, so nothing opens. After the page opens, false is saved under the user
     * id, so later URIs carry show=false.
     */
    private void checkArchivement() {
        constructArchivementUri();
        if (!TextUtils.isEmpty(mArchivementUri)) {
            WebActivity.loadArchivement(getActivity(), mArchivementUri);
            User user = AuthUtils.self();
            if (user != null) {
                PreferencesUtil.saveBoolean("" + user.getUid(), false);
            }
        }
    }

    /**
     * planId is non-blank here, because the menu leading to this method is bound only in the
     * planId branch of requestUserPlanEnrollInfo. Each placeholder in the template is replaced by
     * plain string substitution.
     */
    private void constructArchivementUri() {
        if (AuthUtils.isGuest()) {
            this.mArchivementUri = null;
        } else {
            User user = AuthUtils.self();
            boolean show = true;
            if (user != null) {
                // The stored flag is read only when a current user exists; otherwise show stays
                // true.
                show = PreferencesUtil.getBoolean("" + user.getUid());
            }
            this.mArchivementUri = "score-web/mobile?root_path=101mobile&hash_path=score/{specialtyPlanId}&__lang={LANG}&sdp-app-id={sdpAppId}&show={show}";
            this.mArchivementUri = this.mArchivementUri.replace("{specialtyPlanId}", planId)
                    .replace("{LANG}", AppConfig.getAppLang())
                    .replace("{sdpAppId}", AppConfig.getAppId())
                    .replace("{show}", "" + show);
        }
    }

    /**
     * The host is used exactly as configured. Example: planId p1 gives the host followed by
     * specialty/plan/p1.
     */
    private void constructShareUrl() {
        StringBuffer stringBuffer = new StringBuffer();
        String planHost = AppConfig.getPlanHost();
        stringBuffer.append(planHost);
        stringBuffer.append("specialty").append("/").append("plan").append("/").append(planId);

        mShareWebUrl = stringBuffer.toString();

    }

    /**
     * Two login checks apply: the first requires a current user object and returns silently; the
     * second asks UCManagerUtil and shows an invalid-share toast when it fails.
     */
    private void shareCourse() {
        if (!loginValidate()) {
            return;
        }
        if (isCanShare()) {
            constructShareUrl();
            goShareDialog();
        } else {
            ToastUtil.toast(this.getActivity(), this.getResources().getString(R.string.el_spec_share_invalid));
        }
    }

    /**
     * Null title, description and logo URL are sent as empty strings. The component link uses the
     * restored startYear field, not a year chosen later in the popup.
     */
    private void goShareDialog() {
        Context context = this.getActivity();
        MapScriptable<String, String> map = new MapScriptable<>();
        map.put("shareTitle", courseTitle == null ? "" : courseTitle);
        map.put("shareContent", courseDescribe == null ? "" : courseDescribe);
        map.put("shareImgURL", courseLogUrl == null ? "" : courseLogUrl);
        map.put("shareJumpWebURL", mShareWebUrl);
        map.put("shareJumpCmpURL", String.format("cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=%1$s&startYear=%2$s", planId, startYear));
        EleAppFactory.getInstance().triggerEvent(context, COMPONENT_ENROLL_ADD_ENROLL_SHARE, "event_ele_social_share_on_menu", map);
    }

    private boolean loginValidate() {
        if (null == UCManager.getInstance().getCurrentUser()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isCanShare() {
        if (!UCManagerUtil.isUserLogin()) {
            return false;
        } else {
            return true;
        }
    }

}
