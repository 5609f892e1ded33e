/*
 * Hosts the study tab: a search button, a floating icon, and a radio group that switches between
 * two child fragments kept in one frame layout. It has three exclusive panels (main content,
 * loader and a static tip), and initShow picks one from ElearningStudy.initState, the current user
 * and the platform project id. When the project id is empty, an organization lookup fills in and
 * saves the platform, then calls initShow again. If that lookup fails, saved platform values are
 * tried. Lifecycle callbacks and received events can call initShow many times, and two flags make
 * it act only after the views exist and only until the main panel shows.
 */
package com.nd.hy.android.elearning.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.ElearningStudy;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.base.Events;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.AreaInfoVersionResult;
import com.nd.hy.android.elearning.data.model.EleFloatIconInfo;
import com.nd.hy.android.elearning.data.model.UcOrganizationItem;
import com.nd.hy.android.elearning.data.model.UcOrganizations;
import com.nd.hy.android.elearning.data.model.imShare.EleProjectDomain;
import com.nd.hy.android.elearning.navigation.Navigation;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.study.EleStudyMineFragment;
import com.nd.hy.android.elearning.widget.EleHomeFloatingView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * Handles its own search clicks and radio changes; each child fragment is created on first use and
 * then kept, shown or hidden rather than replaced.
 */
public class EleStudyTabFragment extends BaseEleFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRgStudy;
    private ImageView mIvSearch;
    /**
     * Set only by initMainShow, so once the main panel is shown later initShow calls do nothing.
     */
    private boolean isInitShow;
    private EleHomeFloatingView mFloatView;
    private EleStudyFragment mStudyFragment;
    private EleStudyMineFragment mStudyMineFragment;
    /**
     * Set at the end of initFields; initShow and showMain check it so the panel views are not used
     * before they are looked up.
     */
    private boolean isInitFields;
    private View llMain;
    private TextView tvStaticTip;
    private View rlLoader;
    private TextView mTvToast;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_study_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initFields runs last, so isInitFields turns true only after every panel view and the tip
        // listener are in place.
        initView();
        initFields();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the floating icon on every resume, not only on creation.
        requestFloatIconInfo();
    }

    private void initView() {
        mRgStudy = (RadioGroup) findViewCall(R.id.ele_radiogroup_study);
        mIvSearch = (ImageView) findViewCall(R.id.iv_search);
        mFloatView = (EleHomeFloatingView) findViewCall(R.id.ele_float_view);

        mIvSearch.setOnClickListener(this);
        mRgStudy.setOnCheckedChangeListener(this);

        // Starts on the all-studies fragment without changing the radio group's checked button.
        switchFragment(EleStudyFragment.TAG);
    }

    private void initShow() {
        // The loader and failure branches leave isInitShow false, so a later event or tap can run
        // this again and reach the main panel.
        if (isInitFields && !isInitShow) {
            switch (ElearningStudy.initState) {
                case ElearningStudy.INITSTATE_INITING:
                    showLoader();//初始化中
                    break;
                case ElearningStudy.INITSTATE_SUCCESS:
                    // With no current user nothing changes here; the login event handler calls
                    // initShow again later.
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        String projectId = ElearningDataModule.PLATFORM.getProjectId();
                        if (TextUtils.isEmpty(projectId)) {
                            showStaticTip(R.string.ele_auc_login_waiting);
                            // The lookup sets the project id and calls initShow again, which then
                            // takes the non-empty branch to initMainShow.
                            requestUcOrganizations();
                        } else {
                            initMainShow();
                        }
                    }
                    break;
                case ElearningStudy.INITSTATE_FAIL:
                    showStaticTip(R.string.ele_init_fail);//初始化失败
                    break;
            }
        }
    }

    private void initMainShow() {
        // Both checks run without being awaited; only their errors surface, as snack bars, while
        // the main panel is shown at once.
        requestAreaInfo();
        requestUserCheck();
        showMain();

        isInitShow = true;//执行后降标志设为true，结束
    }

    public void requestFloatIconInfo() {
        rx.Observable<EleFloatIconInfo> projectInfoObservable =
                getDataLayer().getProjectService().getFloatIconInfo(ElearningDataModule.PLATFORM.getProjectId());
        bindLifecycle(projectInfoObservable).subscribe(new Action1<EleFloatIconInfo>() {
            @Override
            public void call(EleFloatIconInfo floatIconInfo) {
                // A null result or any error while updating hides the floating view, and the error
                // is not passed on.
                try {
                    if (floatIconInfo != null) {
                        mFloatView.updateIcon(floatIconInfo);
                    } else {
                        mFloatView.setVisibility(View.GONE);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    mFloatView.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a failed request the floating view keeps whatever state it already had.
                throwable.printStackTrace();
            }
        });

    }

    private void getLinkWebDomin() {
        rx.Observable<EleProjectDomain> projectInfoObservable =
                getDataLayer().getProjectService().getProjectInfo(ElearningDataModule.PLATFORM.getProjectId());
        bindLifecycle(projectInfoObservable).subscribe(new Action1<EleProjectDomain>() {
            @Override
            public void call(EleProjectDomain projectInfo) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    private void showMain() {
        // Guards against views that initFields has not yet looked up.
        if (isInitFields) {
            rlLoader.setVisibility(View.GONE);
            tvStaticTip.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each show method hides the other two panels, so exactly one of main, loader and tip stays
     * visible.
     */
    private void showLoader() {
        llMain.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.GONE);

        rlLoader.setVisibility(View.VISIBLE);
    }

    private void showStaticTip(int tipResId) {
        llMain.setVisibility(View.GONE);
        rlLoader.setVisibility(View.GONE);

        tvStaticTip.setVisibility(View.VISIBLE);
        tvStaticTip.setText(tipResId);
    }


    private void initFields() {
        llMain = findViewCall(R.id.ll_main);
        tvStaticTip = findViewCall(R.id.tv_static_tip);
        rlLoader = findViewCall(R.id.rl_loader);
        mTvToast = findViewCall(R.id.tv_toast);
        // Tapping the tip retries: in state 2, with a signed-in user and an empty project id, it
        // shows the loader and repeats the organization lookup; in state 3 it re-runs
        // initialization.
        tvStaticTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (ElearningStudy.initState) {
                    case 2:
                        if (UCManager.getInstance().getCurrentUser() != null) {
                            String projectId = ElearningDataModule.PLATFORM.getProjectId();
                            if (TextUtils.isEmpty(projectId)) {
                                showLoader();//正在处理
                                requestUcOrganizations();//请求域信息
                            }
                        }
                        break;
                    case 3:
                        showLoader();
                        // Uses the application context; the loader stays until a later initShow
                        // call replaces it.
                        ElearningStudy.init(AppContextUtils.getContext());
                        break;
                }
            }
        });
        isInitFields = true;
    }

    //用户校验
    private void requestUserCheck() {// 领域Id
        String projectId = ElearningDataModule.PLATFORM.getProjectId();
        // Only failures are acted on; the returned string is ignored.
        rx.Observable<String> observable = getDataLayer().getProjectService().userCheck(projectId, 4);
        bindLifecycle(observable).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }


    private void requestUcOrganizations() {
        try {
            // Any exception while reading org_id or building the request is caught, so the loader
            // or tip already on screen stays as it is.
            String orgId = (String) UCManager.getInstance().getCurrentUser().getUserInfo().getOrgExInfo().get("org_id");
            rx.Observable<UcOrganizations> projectInfoObservable =
                    getDataLayer().getProjectService().getUcOrganizations(orgId);
            bindLifecycle(projectInfoObservable).subscribe(new Action1<UcOrganizations>() {
                @Override
                public void call(UcOrganizations ucOrganizations) {
                    if (ucOrganizations != null) {
                        List<UcOrganizationItem> items = ucOrganizations.getItems();
                        if (items != null && !items.isEmpty()) {
                            // Only the first organization is used; with two items, the project id,
                            // secret and client id all come from items.get(0).
                            UcOrganizationItem ucOrganizationItem = items.get(0);
                            ElearningDataModule.PLATFORM.setProjectId(ucOrganizationItem.getProjectId());
                            ElearningDataModule.PLATFORM.setClientSecret(ucOrganizationItem.getClientSecret());
                            ElearningDataModule.PLATFORM.setClientId(Integer.parseInt(ucOrganizationItem.getClientid()));
                            // Saved after all three values are set, so the stored platform holds
                            // them together; initShow then finds a non-empty project id.
                            ElearningStudy.savePlatform();
                            initShow();
                            return;
                        }
                    }
                    // A null result or an empty item list falls back to saved platform values, as
                    // a request error does.
                    getSavePlatform();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showSnackBar(throwable);
                    getSavePlatform();
                }
            });
        } catch (Exception e) {
        }
    }

    private void getSavePlatform() {
        // Loads stored platform values into PLATFORM; a non-empty project id then leads initShow
        // to the main panel, otherwise the failure tip is shown.
        ElearningStudy.getSavePlatform();
        if (!TextUtils.isEmpty(ElearningDataModule.PLATFORM.getProjectId())) {
            initShow();//如果有存储，再显示主页面
        } else {
            showStaticTip(R.string.ele_get_ucorganizations_fail);
        }
    }

    //版本的检查
    private void requestAreaInfo() {
        rx.Observable<AreaInfoVersionResult> projectInfoObservable
                = getDataLayer().getProjectService().getAreaInfoVersion();
        bindLifecycle(projectInfoObservable).subscribe(new Action1<AreaInfoVersionResult>() {
            @Override
            public void call(AreaInfoVersionResult areaInfoVersionResult) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }

    @ReceiveEvents(name = "aucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        // Clears the sticky login event once handled, so it is not handled again.
        Events.clearStickyEvents("aucUserLoginSuccess");
    }

    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit() {
        initShow();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.ele_rb_study_all) {
            switchFragment(EleStudyFragment.TAG);
        } else if (checkedId == R.id.ele_rb_study_mine) {
            // If validation fails, checking the all button fires this listener again, which
            // switches back to the all-studies fragment.
            if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                switchFragment(EleStudyMineFragment.TAG);
            } else {
                mRgStudy.check(R.id.ele_rb_study_all);
            }
        }
    }

    private void switchFragment(String Tag) {
        // Adding comes first so showFragmentStatus finds the requested fragment field already set.
        initFragmentState(Tag);
        showFragmentStatus(Tag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search) {
            UmengAnalyticsUtils.eventHomeStudySearch(getActivity());
            // Opens keyword search with the current user id, the platform project id and 0.
            Navigation.toKeywordSearch(getActivity(), BaseEleDataManager.getUserProvider().getUserId(),
                    ElearningDataModule.PLATFORM.getProjectId(), 0);
        }
    }

    private void initFragmentState(@NonNull String showTag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Any tag other than the mine tag is treated as the all-studies fragment.
        if (showTag.contentEquals(EleStudyMineFragment.TAG)) {
            if (mStudyMineFragment == null) {
                mStudyMineFragment = EleStudyMineFragment.newInstance(
                        BaseEleDataManager.getUserProvider().getUserId(),
                        ElearningDataModule.PLATFORM.getProjectId());
                transaction.add(R.id.ele_framelayout_study_tab, mStudyMineFragment);
                // Each fragment is added at most once and then reused; a fragment already created
                // starts no transaction here.
                transaction.commitAllowingStateLoss();
            }
        } else {
            if (mStudyFragment == null) {
                mStudyFragment = new EleStudyFragment();
                transaction.add(R.id.ele_framelayout_study_tab, mStudyFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void showFragmentStatus(String Tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (Tag.contentEquals(EleStudyMineFragment.TAG)) {
            // Returns without committing when the requested fragment is already visible.
            if (mStudyMineFragment.isVisible()) {
                return;
            } else {
                // A fragment just added may not report isAdded yet, because commits run later; its
                // own add transaction then makes it appear.
                if (mStudyMineFragment.isAdded()) {
                    transaction.show(mStudyMineFragment);
                }
                // Hides the other fragment only when it exists and is not hidden already.
                if (mStudyFragment != null && !mStudyFragment.isHidden())
                    if (!mStudyFragment.isHidden()) {
                        transaction.hide(mStudyFragment);
                    }
            }
        } else {
            if (mStudyFragment.isVisible()) {
                return;
            } else {
                if (mStudyFragment.isAdded()) {
                    transaction.show(mStudyFragment);
                }
                if (mStudyMineFragment != null && !mStudyMineFragment.isHidden())
                    if (!mStudyMineFragment.isHidden()) {
                        transaction.hide(mStudyMineFragment);
                    }
            }
        }
        // Allows state loss, so switching after the state is saved does not throw; the change may
        // then be lost.
        transaction.commitAllowingStateLoss();
    }


}
