/*
 * Shows one activity's detail screen and drives its single action button (apply, cancel
 * application, sign in, sign out) from the loaded activity's status fields. The constructor
 * injects the presenters and attaches this view to each of them. Each request then comes back
 * through one of the view-interface callbacks implemented here. A load starts in
 * doGetActivityDetail, and its result reaches handleActivityDetail, which fills the web content,
 * poster, optional child sections and the button. When applying is open, the button waits on org
 * and area lookups whose callbacks meet in updateApplyBtnStatus. setArguments must come before the
 * first load, and onDestroy detaches and nulls every presenter, so it must be the last call.
 */
package com.nd.sdf.activityui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdf.activityui.area_tree.AreaMVPView;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.comments.view.ActActivityCommentView;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.images.view.ActActivityImageView;
import com.nd.sdf.activityui.linkappbuttons.ActDetailButtonsView;
import com.nd.sdf.activityui.participant.view.ActActivityPartakeView;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdf.activityui.utils.ActAttachDownloadManager;
import com.nd.sdf.activityui.utils.ActFileHelp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActSharedPreferencesUtil;
import com.nd.sdf.activityui.utils.ActivityDetailUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.utils.DownLoadAttachListener;
import com.nd.sdf.activityui.utils.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdp.entiprise.activity.sdk.lbs.ILBSService;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.smartcan.accountclient.UCManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import utils.CollectUtils;

/**
 * The only constructor takes a FragmentActivity, so this view is built in code rather than
 * inflated from XML; the lint suppression covers the missing standard view constructors.
 */
@SuppressLint("ViewConstructor")
public class ActivityDetailView extends ActBaseViewContainer implements IActivityDetailView, IUserOrgView, AreaMVPView, IActApplyView, IActivitySignslView, IActFavoriteView, ActTipsDialogClickCallback {

    /**
     * One tag for every progress dialog: each network action shows it under this tag and each
     * success or error callback hides it with the same tag.
     */
    private final static String DETAIL_VIEW_DIA_TAG = "ActDetailViewDialog";
    /**
     * Bundled page loaded when the activity has no html of its own. Inside the WebViewClient and
     * startDownloadAttach, the parameter named url hides this field.
     */
    public final static String url ="file:///android_asset/webapp_activity/ActivityInfo.html";
    public final static String TAG = "ActivityDetailView";
    /**
     * Used for both the org-limit and the area-limit dialog; applyLimitViable shows only one of
     * them per tap, so a single tag is enough to hide it.
     */
    public final static String TAG_APPLY_LIMIT_TIPS_DIALOG = "apply_limit_tips";

    private final FragmentActivity mActivity;
    /**
     * Set only through setArguments and reused by every reload, comment page and sign request.
     */
    private String mActivityId;
    /**
     * Read only by the apply analytics call in handlePostApply; the apply and cancel requests take
     * the uid from ActUICfg instead.
     */
    private long mUid;
    /**
     * Last successfully loaded detail. It is null before the first load succeeds and after
     * onDestroy. handleDetailError uses that null to choose between a toast and the error view.
     */
    private ActivityModule mActivityDetail;
    private PullToRefreshScrollView mRefreshScrollView;
    private ScrollView mScrollView;
    private ImageView mImage;
    private WebView mWebView;
    private TextView mTvGeoName;
    private RelativeLayout mApplyInfoEditLayout;
    private LinearLayout mLayoutApply;
    private Button mBtnApply;
    private LinearLayout mLayoutShow;

    private ActDetailButtonsView mButtonsView;
    private ActActivityPartakeView mPartakeView;
    private ActActivityImageView mImageView;
    private ActActivityCommentView mCommentView;
    private DownLoadAttachListener mDownloadListener;

    /**
     * Location area codes last passed to showAreaIdList; showAreaNameList reads them for its
     * prefix match.
     */
    private ArrayList<Long> mLocationAreaId;
    /**
     * Comma-free display names for the limit dialogs. An empty value with the matching flag still
     * true tells updateApplyBtnStatus that the name lookup has not finished yet.
     */
    private String mApplyOrgNames = "";
    private String mApplyAreaNames = "";
    /**
     * True means the user is taken to be outside the allowed orgs or areas. getApplyLimitData sets
     * each flag again on every load, and the lookup callbacks clear it on a match.
     */
    private boolean isOutApplyOrgLimit = true;
    private boolean isOutApplyAreaLimit = true;

    /**
     * Non-null and marked favorite after a favorite or status lookup; doFavoriteOperate reads it
     * to choose between cancel and add.
     */
    private CollectUtils.FavoriteInfo mFavoriteInfo;
    private IMenuItemListener mMenuItemListener;

    /**
     * Filled by Dagger in the constructor and set to null in onDestroy, together with every other
     * injected presenter.
     */
    @Inject
    ActOrgPresenter mOrgPresenter;
    @Inject
    AreaPresenter mAreaPresenter;
    @Inject
    ILBSService mLBSService;
    @Inject
    ActivityDetailPresenter mActivityDetailPresenter;
    @Inject
    ActApplyPresenter mApplyPresenter;
    @Inject
    ActivitySignsPresenter mSignsPresenter;
    @Inject
    ActivityFavoritePresenter mFavoritePresenter;

    public ActivityDetailView(FragmentActivity context) {
        super(context);
        mActivity = context;
        setContentView(R.layout.act_activity_detail_view);
        // Injection must come before the onViewAttach calls because the presenter fields are null
        // until then. setContentView must come before initView so that its findViewById calls find
        // the inflated children.
        Dagger.instance.actCmp().inject(this);
        mOrgPresenter.onViewAttach(this);
        mAreaPresenter.onViewAttach(this);
        mActivityDetailPresenter.onViewAttach(this);
        mApplyPresenter.onViewAttach(this);
        mSignsPresenter.onViewAttach(this);
        mFavoritePresenter.onViewAttach(this);
        initView();
        initWebView();
        initEvent();

    }

    private void initView(){
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mImage = (ImageView) findViewById(R.id.act_iv_activity_detail);
        mWebView = (WebView) findViewById(R.id.act_wv_activity_detail);
        mTvGeoName = (TextView) findViewById(R.id.act_tv_geo);
        mApplyInfoEditLayout = (RelativeLayout) findViewById(R.id.act_layout_apply_edit);
        mLayoutApply = (LinearLayout) findViewById(R.id.ll_act_activity_detail_apply);
        mBtnApply = (Button) findViewById(R.id.btn_act_activity_detail_apply);
        mLayoutShow = (LinearLayout) findViewById(R.id.act_layout_show);
        // Gives every section later added to mLayoutShow a top margin of 12dip.
        // LinearLayout.LayoutParams is itself a MarginLayoutParams, so params created here for a
        // child without any also get the margin.
        mLayoutShow.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (null == layoutParams) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = (int) getResources().getDimension(R.dimen.act_dip_size_12);
                    child.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    private void initEvent(){
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // initEvent from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The reload button on the error view repeats the first load with the init style, which
        // does not show the pull indicator.
        setOnReloadClickListener(new ActOnReloadClickedListener() {
            @Override
            public void onReloadClicked() {
                doGetActivityDetail(ActCallStyle.CALL_STYLE_INIT, mActivityId);
            }
        });

        // Pulling down reloads the whole detail. Pulling up asks the comment section for its next
        // page, and does that only while the comment section exists.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshScrollView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.act_pull_from_bottom_pull_label));
        mRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.act_pull_from_bottom_release_label));
        mRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.act_pull_from_bottom_refreshing_label));
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (null != mCommentView) {
                    mCommentView.doGetCommentList(ActCallStyle.CALL_STYLE_LOAD_MORE, mActivityId);
                }
            }
        });

        // The same listener serves for this view's attachment downloads and for the global
        // download manager; onDestroy unregisters it.
        mDownloadListener = new DownLoadAttachListener(mActivity);
        DownloadManager.INSTANCE.registerDownloadListener(mActivity, mDownloadListener);
    }

    /**
     * Must run before the first doGetActivityDetail, since every request reads these fields.
     */
    public void setArguments(String activityId, long uid) {
        mActivityId = activityId;
        mUid = uid;
    }

    public void initWebView() {
        UiUtil.setActDetailWebViewSetting(mCtx, mWebView);
        // Returning true in every case means the WebView never navigates on its own. Attachment
        // links, found by the substrings "download" and "attachment=true", go to
        // startDownloadAttach, and all other links are loaded again in this same WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("download") && url.contains("attachment=true")) {
                    startDownloadAttach(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
    }

    /**
     * The dentry id, file name and local path are all derived from the link. An empty path ends
     * the method with no feedback. An existing file that also has a stored value under its dentry
     * id is opened at once; anything else is downloaded again.
     */
    private void startDownloadAttach(String url) {
        String dentryId = ActFileHelp.getDownloadAttachDentryIdName(url);
        String fileName = ActFileHelp.getDownloadAttachFileName(url);
        String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, mActivity);
        if (!EntStringUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            // A non-empty preference value under the dentry id, together with the file on disk,
            // counts as a finished download. If either is missing, the file is fetched again, or a
            // toast is shown when there is no network.
            String spDentryId = new ActSharedPreferencesUtil(mActivity).getString(dentryId);
            if (EntStringUtil.isEmpty(spDentryId) || !file.exists()) {
                if(!EntNetworkUtil.isNetworkAvaiable(mActivity)){
                    //网络不通时，提示
                    EntToastUtil.show(mActivity, mActivity.getString(R.string.act_str_networkconnectfaild));
                }else{
                    // The loading dialog belongs to the listener, which is also handed to the
                    // download below.
                    mDownloadListener.showLoadingDialog();

                    ActAttachDownloadManager downloadManager = new ActAttachDownloadManager(fileName);
                    downloadManager.startDownLoad(mActivity, url, mDownloadListener);
                }
            } else {
                ActivityDetailUtil.openAttachIntent(filePath, mActivity);
            }
        }
    }

    /**
     * A null or empty button list removes the buttons view and clears the reference, as the other
     * sections do.
     */
    private void showViewAppButtons(){
        // This section has no show flag. It follows the button list alone: empty or null removes
        // it, and anything else creates it once and then updates its list.
        if (mActivityDetail.getButtons() == null || mActivityDetail.getButtons().isEmpty()) {
            if (mButtonsView != null) {
                mButtonsView.onDestroy();
                mLayoutShow.removeView(mButtonsView);
                mButtonsView = null;
            }
        } else {
            if (mButtonsView == null) {
                // contextWrapperToActivity unwraps the view's context to its Activity, which the
                // child view needs.
                mButtonsView = new ActDetailButtonsView(StyleUtils.contextWrapperToActivity(mCtx));
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mButtonsView);
            }
            mButtonsView.setButtonList(mActivityDetail.getButtons());
        }
    }

    /**
     * A flag of 1 creates the child view once and keeps it across refreshes, then reloads its
     * data. Any other value destroys it, removes it from the layout and clears the reference, so a
     * later flag of 1 creates and adds a new one.
     */
    private void showViewPartake(int showFlag) {
        if (showFlag == 1) {
            if (null == mPartakeView) {
                mPartakeView = new ActActivityPartakeView(StyleUtils.contextWrapperToActivity(mCtx));
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mPartakeView);
            }
            // Parameters are set only when the view's own context is an Activity; the user list is
            // fetched in either case.
            if (mCtx instanceof Activity) {
                mPartakeView.setParam(mActivityDetail);
            }
            mPartakeView.doGetActivityUsersTask(mActivityId);
        } else {
            if(null != mPartakeView){
                mPartakeView.onDestroy();
                mLayoutShow.removeView(mPartakeView);
                mPartakeView = null;
            }
        }
    }

    /**
     * Same create-once and destroy-on-other-flag rule as the partake section. Each call with flag
     * 1 passes the new detail again and refetches the images.
     */
    private void showViewImage(int showFlag) {
        if (showFlag == 1) {
            if (null == mImageView) {
                mImageView = new ActActivityImageView(mCtx);
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mImageView);
            }
            mImageView.setParam(StyleUtils.contextWrapperToActivity(mCtx), mActivityDetail);
            mImageView.doGetActivityImagesTask(mActivityId);
        } else {
            if (null != mImageView) {
                mImageView.onDestroy();
                mLayoutShow.removeView(mImageView);
                mImageView = null;
            }
        }
    }

    /**
     * The comment section is also given the pull-to-refresh view, and pull-up in initEvent depends
     * on this section existing. Each reload asks again for the first page of comments in refresh
     * style.
     */
    private void showViewComment(int showFlag) {
        if (showFlag == 1) {
            if (null == mCommentView) {
                mCommentView = new ActActivityCommentView(mCtx);
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mCommentView);
            }
            mCommentView.setParam(StyleUtils.contextWrapperToActivity(mCtx), mActivityDetail, mRefreshScrollView);
            mCommentView.doGetCommentList(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
        } else {
            if (null != mCommentView) {
                mCommentView.onDestroy();
                mLayoutShow.removeView(mCommentView);
                mCommentView = null;
            }
        }
    }

    /**
     * Lets the host refresh comments from outside; nothing happens while the comment section is
     * hidden.
     */
    public void refreshCommentView() {
        if (null != mCommentView) {
            mCommentView.refresh();
        }
    }

    /**
     * Flag 1 opens the apply form in mode 2, while doApply opens it in mode 1. Each call installs
     * a fresh click listener, and any other flag hides the row and clears its listener.
     */
    private void showApplyEditView(int showFlag) {
        if (showFlag == 1) {
            mApplyInfoEditLayout.setVisibility(View.VISIBLE);
            mApplyInfoEditLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityDetailUtil.goToApplyIntent(mCtx, mActivityDetail.getApply_form_html(), mActivityDetail.getActivityId(), 2);
                }
            });
        } else {
            mApplyInfoEditLayout.setVisibility(View.GONE);
            mApplyInfoEditLayout.setOnClickListener(null);
        }
    }

    private void showViewMap(int showFlag) {
        if (showFlag == 1) {
            mTvGeoName.setVisibility(View.VISIBLE);
            // The geo name becomes clickable only when the component data holds a non-empty map
            // API key under that name.
            if(!EntStringUtil.isEmpty((CharSequence) ActActivityInstance.instance().getComponentDataMap().get("com.amap.api.v2.apikey"))){
                mTvGeoName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityDetailUtil.goToMap(mActivityDetail, mTvGeoName.getContext(), mLBSService);
                    }
                });
            }
        } else {
            mTvGeoName.setVisibility(View.GONE);
            mTvGeoName.setOnClickListener(null);
        }
    }

    /**
     * Only the refresh style shows the pull indicator programmatically. The scroll is reset before
     * the request, and the answer arrives in handleActivityDetail or handleDetailError.
     */
    public void doGetActivityDetail(ActCallStyle ca, String activityId) {
        if (ca == ActCallStyle.CALL_STYLE_REFRESH) {
            mRefreshScrollView.setRefreshing();
        }
        mRefreshScrollView.scrollTo(0,0);
        mActivityDetailPresenter.getActivityDetail(activityId);
    }

    /**
     * Runs at tap time, when the flags from the last limit lookup are read. The org limit comes
     * first and its dialog only closes, so no apply is sent. The area limit dialog lets the user
     * go ahead with the apply anyway. For example, with the org flag false and the area flag true,
     * the second dialog shows, and its positive button calls doApply.
     */
    public void applyLimitViable(final String activityId, final int isShowApplyForm, final String applyFormHtml) {
        if (!EntNetworkUtil.isNetworkAvaiable(mActivity)) {
            EntToastUtil.show(mActivity, mActivity.getString(R.string.act_str_networkconnectfaild));
        } else {
            if (isOutApplyOrgLimit) {
                GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new GeneralDialogFragment.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositionButtonClick() {
                        hideConfirmDialog(TAG_APPLY_LIMIT_TIPS_DIALOG);
                    }
                };
                // The empty negative label and null negative listener leave only the confirm
                // button on the org-limit dialog.
                showConfirmDialog(mActivity.getString(R.string.act_apply_limit_tips), mActivity.getString(R.string.act_apply_org_limit_tips, mApplyOrgNames),
                        TAG_APPLY_LIMIT_TIPS_DIALOG, "", mActivity.getString(R.string.act_str_common_dialog_tips_sure), null, positiveButtonClickListener);
            } else if (isOutApplyAreaLimit) {
                GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new GeneralDialogFragment.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositionButtonClick() {
                        hideConfirmDialog(TAG_APPLY_LIMIT_TIPS_DIALOG);
                        doApply(activityId, isShowApplyForm, applyFormHtml);
                    }
                };

                GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new GeneralDialogFragment.OnNegativeButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        hideConfirmDialog(TAG_APPLY_LIMIT_TIPS_DIALOG);
                    }
                };
                showConfirmDialog(mActivity.getString(R.string.act_apply_limit_tips), mActivity.getString(R.string.act_apply_location_limit_tips, mApplyAreaNames),
                        TAG_APPLY_LIMIT_TIPS_DIALOG, mActivity.getString(R.string.act_apply_cancel), mActivity.getString(R.string.act_apply_sure), negativeButtonClickListener, positiveButtonClickListener);
            } else {
                doApply(activityId, isShowApplyForm, applyFormHtml);
            }
        }
    }

    /**
     * Flag 1 opens the apply form screen in mode 1, and no result comes back to this view. Any
     * other value posts the apply directly behind a progress dialog. The answer lands in
     * handlePostApply or handlePostApplyError, and both of them reload the detail.
     */
    public void doApply(String activityId, int isShowApplyForm, String applyFormHtml) {
        if (1 == isShowApplyForm) {
            ActivityDetailUtil.goToApplyIntent(mCtx, applyFormHtml, activityId, 1);
        } else {
            showDoingDialog(DETAIL_VIEW_DIA_TAG);
            ActApplyParamsEntity paramsEntity = new ActApplyParamsEntity();
            paramsEntity.setActivity_id(activityId);
            paramsEntity.setUid(ActUICfg.getUid());
            mApplyPresenter.postApply(paramsEntity);
        }
    }

    /**
     * Called only from setApplyBtnStatus when the apply window is open. Each limit kind that is
     * present starts with its flag set to true and begins an asynchronous lookup. The lookup's
     * callbacks clear the flag on a match and call updateApplyBtnStatus. With neither limit, the
     * button is updated at once with the wait checks skipped.
     */
    private void getApplyLimitData() {
        boolean isGetApplyLimit = false;
        if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
            isOutApplyAreaLimit = true;
            // With no cached location areas, only the area names are fetched, so the area flag
            // stays true. Cached ids are compared at once. Cached names alone are first turned
            // into ids by the presenter, which answers in showAreaIdList.
            Area[] locationArea = ActActivityInstance.instance().getLocationAreas();
            if (locationArea==null || locationArea.length==0){
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            }else{
                if (UiUtil.isListEnable(ActActivityInstance.instance().getLocationAreaIds())) {
                    showAreaIdList(ActActivityInstance.instance().getLocationAreaIds());
                } else {
                    ArrayList<String> locationNames = new ArrayList<>();
                    for (Area area : locationArea) {
                        // Null entries in the cached area array are skipped so that getAreaName is
                        // never called on them.
                        if (area != null) {
                            locationNames.add(area.getAreaName());
                        }
                    }
                    mAreaPresenter.getAreaIdList(locationNames);
                }
            }

            isGetApplyLimit = true;
        }else{
            isOutApplyAreaLimit = false;
        }

        if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
            isOutApplyOrgLimit = true;
            // Cached node ids are compared in handleOrgData right away. Otherwise the presenter
            // fetches them and answers in handleOrgData or handleOrgDataError.
            if (UiUtil.isListEnable(ActActivityInstance.instance().getMyNodeIds())) {
                handleOrgData(ActActivityInstance.instance().getMyNodeIds());
            } else {
                mOrgPresenter.getUserOrgIdList();
            }
            isGetApplyLimit = true;
        }else{
            isOutApplyOrgLimit = false;
        }

        if(!isGetApplyLimit){
            updateApplyBtnStatus(true);
        }
    }

    /**
     * The answer arrives in handleCancelApply or handleCancelApplyError, and both of them reload
     * the detail.
     */
    public void doCancelApply(final String activityId) {
        showDoingDialog(DETAIL_VIEW_DIA_TAG);
        mApplyPresenter.cancelApply(activityId, ActUICfg.getUid());
    }

    public void doExitAct(final String activityId) {

        // Only the positive button sends the quit request, after first showing the progress
        // dialog. handleQuitActivity does not reload the detail; it posts messages 2004 and 2005
        // instead.
        DialogUtil.showConfirmDialog(mActivity, "exitActDialog",
                mCtx.getString(R.string.act_str_exit_act_btn_text), mCtx.getString(R.string.act_str_exit_act_hit_text),
                mCtx.getString(R.string.act_str_common_dialog_tips_cancel), mCtx.getString(R.string.act_str_common_dialog_tips_sure),
                new GeneralDialogFragment.OnNegativeButtonClickListener() {

                    @Override
                    public void onNegativeButtonClick() {
                        DialogUtil.hideConfirmDialog(mActivity, "exitActDialog");
                    }
                }, new GeneralDialogFragment.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositionButtonClick() {
                        showDoingDialog(DETAIL_VIEW_DIA_TAG);
                        mApplyPresenter.quitActivity(activityId, ActUICfg.getUid());
                        DialogUtil.hideConfirmDialog(mActivity, "exitActDialog");
                    }
                });
    }

    //签到
    public void doSignIn(boolean isSignCallback) {
        showDoingDialog(DETAIL_VIEW_DIA_TAG);
        // Type 1 asks for sign-in and type 2, in doSignOut, for sign-out, both with the activity's
        // coordinates. isSignCallback is true only when the retry comes through errorAddressSignIn
        // or errorAddressSignOut.
        ActParamActivitySings paramActivitySings = ActivityDetailUtil.getSignsParam(isSignCallback, mCtx, mActivityId, 1, mActivityDetail.getGeo_lng(), mActivityDetail.getGeo_lat());
        mSignsPresenter.postSigns(paramActivitySings);
    }

    //签出
    public void doSignOut(boolean isSignCallback) {
        showDoingDialog(DETAIL_VIEW_DIA_TAG);
        ActParamActivitySings paramActivitySings = ActivityDetailUtil.getSignsParam(isSignCallback, mCtx, mActivityId, 2, mActivityDetail.getGeo_lng(), mActivityDetail.getGeo_lat());
        mSignsPresenter.postSigns(paramActivitySings);
    }


    /**
     * Does nothing when the context is gone or its Activity is finishing, and does nothing for a
     * null result, which is how handleDetailError calls it. An exception while filling the screen
     * is logged and skips the remaining steps, but the scroll to top still runs.
     */
    private void buildActivityDetail(final Object result) {
        if (null != mCtx) {
            final Activity activity = StyleUtils.contextWrapperToActivity(mCtx);
            if (null != activity && !activity.isFinishing()) {
                if(result != null){
                    try {
                        // The result must be an ActivityModule; any other type throws inside the
                        // try block and is only logged.
                        mActivityDetail = (ActivityModule) result;
                        mTvGeoName.setText(mActivityDetail.getGeo_name());
                        // The show calls run in this order, so sections created on the first load
                        // appear in mLayoutShow as buttons, partake, images, then comments. A
                        // section hidden and later shown again is appended at the end.
                        showViewMap(mActivityDetail.getShow_map());
                        showApplyEditView(mActivityDetail.getShow_apply_form_info());
                        showViewAppButtons();
                        showViewPartake(mActivityDetail.getShow_users());
                        showViewImage(mActivityDetail.getShow_images());
                        showViewComment(mActivityDetail.getShow_comment());
                        String html = mActivityDetail.getHtml();
                        if (EntStringUtil.isEmpty(html)) {

                            // An empty html loads the bundled page. Otherwise the html is wrapped
                            // by ActivityDetailUtil and loaded as UTF-8 with a null base URL.
                            mWebView.loadUrl(url);
                        } else {

                           mWebView.loadDataWithBaseURL(null, ActivityDetailUtil.getActivityDetailHtml(html), "text/html", "UTF-8", null);
                        }
                        mWebView.setVisibility(View.VISIBLE);
                        ActivityDetailUtil.showActPosterImage(mActivityDetail.getShow_poster(), mActivityDetail.getPoster(), mActivity, mImage);

                        // Must follow the assignment of mActivityDetail, because setApplyBtnStatus
                        // and updateApplyBtnStatus read the field rather than their argument.
                        updateActionBtnStatus(mActivityDetail);

                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }

                    // Jumps back to the top after the sections above may have changed height.
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }


            }
        }
    }

    /**
     * One shared listener for the action button; every role setter installs this same instance.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.equals(mBtnApply)) {

                // A guest is sent to the login screen.
                if (UCManager.getInstance().isGuest()) {
                    CollectUtils.goToLogin(getContext());
                }
                if (null != mActivityDetail) {
                    // The action is read from this view's CLICK_TYPE at tap time, not from the
                    // state the button had when it was drawn. A disabled button never reaches this
                    // point, because setApplyBtnDisable turns it off.
                    switch (CLICK_TYPE) {
                        case CLICK_TYPE_APPLY:
                            applyLimitViable(mActivityId, mActivityDetail.getShow_apply_form(), mActivityDetail.getApply_form_html());
                            break;
                        case CLICK_TYPE_APPLY_CANCEL:
                            doCancelApply(mActivityId);
                            break;
                        case CLICK_TYPE_SIGN_IN:
                            doSignIn(false);
                            break;
                        case CLICK_TYPE_SIGN_OUT:
                            doSignOut(false);
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    };

    /**
     * The four roles of the action button; CLICK_TYPE holds one of them.
     */
    private final static int CLICK_TYPE_APPLY = 1;
    private final static int CLICK_TYPE_APPLY_CANCEL = 2;
    private final static int CLICK_TYPE_SIGN_IN = 3;
    private final static int CLICK_TYPE_SIGN_OUT = 4;

    /**
     * Held per instance. It decides what the single action button does when
     * tapped, and it is rewritten each time the button is given a new role (apply, cancel, sign
     * in, sign out).
     */
    private int CLICK_TYPE = CLICK_TYPE_APPLY;

    /**
     * The blue "apply" state; it is the only setter that gives the button the apply role.
     */
    private void setApplyBtnEnable() {
        mBtnApply.setText(R.string.act_str_activity_button_apply);
        mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_blue);
        mBtnApply.setEnabled(true);
        mLayoutApply.setVisibility(View.VISIBLE);
        CLICK_TYPE = CLICK_TYPE_APPLY;
        mBtnApply.setOnClickListener(mOnClickListener);
    }

    /**
     * reason is a string resource id shown as the label. The background, CLICK_TYPE and click
     * listener are left as they were, and the button is disabled.
     */
    private void setApplyBtnDisable(int reason) {
        mBtnApply.setText(reason);
        mBtnApply.setEnabled(false);
        mLayoutApply.setVisibility(View.VISIBLE);
    }

    /**
     * Posts 2002 when apply_status is 2 and status is not 2, otherwise 2003, then picks the button
     * state. For example, status 1 with apply_status 2 posts 2002 and goes to
     * setApplyBtnApproveApply. apply_status 3 with a status other than 0 or 1, and apply_status
     * values outside 0 to 4, leave the button as it was.
     */
    private void updateActionBtnStatus(ActivityModule activityDetail) {
        final int actStatus = activityDetail.getStatus();
        final int apply_status = activityDetail.getApply_status();

        if (apply_status == 2 && actStatus != 2) {
            postActivityOperation(2002);
        } else {
            postActivityOperation(2003);
        }

        if (actStatus == 2) {//如果活动已结束，直接判断是否能够签出
            setActEndApplyBtnStatus(activityDetail);
        }else{
            switch (apply_status) {
                case 0:
                    setApplyBtnStatus(false);
                    break;
                case 1:
                    setApplyBtnStatus(true);
                    break;
                case 2:
                    setApplyBtnApproveApply(actStatus, activityDetail);
                    break;
                case 3:
                    if (actStatus == 0) {
                        setApplyBtnDisable(R.string.act_str_activity_button_apply_approve_refuse);
                    } else if (actStatus == 1) {
                        setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
                    }
                    break;
                case 4:
                    setApplyBtnDisable(R.string.act_str_exit_act_suc_hit);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 活动已结束
     */
    private void setActEndApplyBtnStatus(ActivityModule activityDetail){
        // A recorded sign-out disables the button. A recorded sign-in with the sign-out flag at 1
        // offers sign-out. Every other case shows the ended label.
        if(activityDetail.getSign_out_at() != null){//已签出，按钮不可点
            setApplyBtnDisable(R.string.act_str_sign_out_over);
        }else if(activityDetail.getShow_sign_out() == 1 && activityDetail.getSign_in_at() != null){
            setSignBtnStatus(activityDetail.getShow_sign_out(), false);
        }else{
            setApplyBtnDisable(R.string.act_str_activity_end);
        }
    }

    /**
     * With status 0, only a case where signing is enabled, no sign-in is recorded and the sign-in
     * flag is 1 offers sign-in; everything else is disabled. With status 1, enable_sign 0
     * disables, and otherwise the next missing step is offered: sign-in, then sign-out, then a
     * done label. For example, status 1, enable 1, a recorded sign-in, no sign-out and a sign-out
     * flag of 0 end in the disabled acting label through setSignBtnStatus.
     */
    private void setApplyBtnApproveApply(int actStatus, ActivityModule activityDetail){
        Date signIn = activityDetail.getSign_in_at();
        Date signOut = activityDetail.getSign_out_at();
        int enableSignFlag = activityDetail.getEnable_sign();//是否能签到
        final int showSignInFlag = activityDetail.getShow_sign_in();
        final int showSignOutFlag = activityDetail.getShow_sign_out();
        if (actStatus == 0) {
            if (enableSignFlag != 1) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_approve_success);
            } else if(signIn != null){
                setApplyBtnDisable(R.string.act_str_has_sign_in);
            } else{
                if (showSignInFlag == 1) {
                    setSignBtnStatus(showSignInFlag, true);
                } else {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_approve_success);
                }
            }
        } else if (actStatus == 1) {
            if (enableSignFlag == 0) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            } else {
                if (signIn == null) {
                    setSignBtnStatus(showSignInFlag, true);
                } else if (signOut == null) {
                    setSignBtnStatus(showSignOutFlag, false);
                } else {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_sign_out_done);
                }
            }
        }
    }

    /**
     * A show flag other than 1 falls through to the disabled acting label, whether sign-in or
     * sign-out was asked for.
     */
    public void setSignBtnStatus(int showFlag, boolean isSignIn){
        if(isSignIn){
            if (showFlag == 1) {
                mBtnApply.setText(R.string.act_str_activity_button_apply_sign_in);
                mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_blue);
                mBtnApply.setEnabled(true);
                mLayoutApply.setVisibility(View.VISIBLE);
                CLICK_TYPE = CLICK_TYPE_SIGN_IN;
                mBtnApply.setOnClickListener(mOnClickListener);
                return;
            }
        }else {
            if (showFlag == 1) {
                mBtnApply.setText(R.string.act_str_activity_button_apply_sign_out);
                mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
                mBtnApply.setEnabled(true);
                mLayoutApply.setVisibility(View.VISIBLE);
                CLICK_TYPE = CLICK_TYPE_SIGN_OUT;
                mBtnApply.setOnClickListener(mOnClickListener);
                return;
            }
        }

        setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
    }

    /**
     * Not applied: both apply dates must be non-null. The window check is inclusive at both ends.
     * For example, with a window from 10:00 to 12:00, the time 11:00 and allow_apply 0, the first
     * branch fails and so does the "before start" branch, so status 0 shows the passed label and
     * status 1 the acting label.
     */
    private void setApplyBtnStatus(boolean applied){
        if (applied) {
            mBtnApply.setText(R.string.act_str_activity_button_apply_cancel);
            mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
            mBtnApply.setEnabled(true);
            mLayoutApply.setVisibility(View.VISIBLE);
            CLICK_TYPE = CLICK_TYPE_APPLY_CANCEL;
            mBtnApply.setOnClickListener(mOnClickListener);
        } else {
            final int allowApplyFlag = mActivityDetail
                    .getAllow_apply();
            final Date applyEnd = mActivityDetail
                    .getApply_end_date();
            final Date applyStart = mActivityDetail
                    .getApply_begin_date();
            if (System.currentTimeMillis() <= applyEnd.getTime() && System.currentTimeMillis() >= applyStart.getTime()
                    && 1 == allowApplyFlag) {//允许报名，且在报名开始结束时间内
                getApplyLimitData();
            } else if (System.currentTimeMillis() <= applyStart.getTime()) {//报名未开始
                setApplyBtnDisable(R.string.act_str_activity_button_apply_time_before);
            } else if (mActivityDetail.getStatus() == 0) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_time_pass);
            } else if (mActivityDetail.getStatus() == 1) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            }
        }
    }

    /**
     * 根据报名状态时候否在地域或组织范围内，更新报名按钮状态
     * isGetDataFail 为true时不检查（报名限制：组织，地域）数据，直接更新按钮状态
     */
    private void updateApplyBtnStatus(boolean isGetDataFail) {
        // false makes the method wait: it returns while a limit exists, the user is still outside
        // it and its names have not arrived, because the name callback calls it again. Being
        // outside a limit does not disable the button; applyLimitViable shows the limit dialog at
        // tap time instead.
        if (!isGetDataFail) {
            if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail) && isOutApplyOrgLimit && EntStringUtil.isEmpty(mApplyOrgNames)) {
                return;
            }
            if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail) && isOutApplyAreaLimit && EntStringUtil.isEmpty(mApplyAreaNames)) {
                return;
            }
        }
        // A limit of 0 means no cap. For example, join_limit 50 with join_num 50 and status 0
        // shows the full label. require_approve 1 enables the button before apply_limit is
        // checked. join_limit 0, apply_limit 10, apply_num 10 and require_approve 0 reach the
        // apply_limit branch.
        if (mActivityDetail.getJoin_limit() != 0 && mActivityDetail.getJoin_num() >= mActivityDetail.getJoin_limit()) {
            //人数限制
            if (mActivityDetail.getStatus() == 0) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_join_num_over);
            } else if (mActivityDetail.getStatus() == 1) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            }
        } else if (mActivityDetail.getRequire_approve() == 1) {
            //需要审核，可以报名
            setApplyBtnEnable();
        } else if (mActivityDetail.getApply_limit() != 0 && mActivityDetail.getApply_num() >= mActivityDetail.getApply_limit()) {
            //报名数量限制
            if (mActivityDetail.getStatus() == 0) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_join_num_over);
            } else if (mActivityDetail.getStatus() == 1) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            }
        } else {
            //不需要审核，可报名，人数没达上限，不满足其它条件
            setApplyBtnEnable();
        }
    }

    /**
     * Message.obtain takes a message from Android's pool. This view is itself registered for
     * Message events, so its own posts also reach onEventMainThread, which acts only on 260 and
     * 258.
     */
    private void postActivityOperation(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        EventBus.getDefault().post(msg);
    }

    private void postActivityOperation(int what, Object o) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = o;
        EventBus.getDefault().post(msg);
    }

    /**
     * The child sections are destroyed but not removed from the layout. Every presenter is
     * detached and nulled, so no request or callback may use this view afterwards.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mActivityDetail = null;

        if (null != mPartakeView) {
            mPartakeView.onDestroy();
        }
        mPartakeView = null;
        if (null != mImageView) {
            mImageView.onDestroy();
        }
        mImageView = null;
        if (null != mCommentView) {
            mCommentView.onDestroy();
        }
        mCommentView = null;
        if(null != mDownloadListener){
            DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
        }

        mAreaPresenter.onViewDetach();
        mAreaPresenter = null;
        mOrgPresenter.onViewDetach();
        mOrgPresenter = null;
        mActivityDetailPresenter.onViewDetach();
        // CLICK_TYPE is held per instance, so each detail screen keeps its own pending action.
        mActivityDetailPresenter = null;
        mApplyPresenter.onViewDetach();
        mApplyPresenter = null;
        mSignsPresenter.onViewDetach();
        mSignsPresenter = null;
        mFavoritePresenter.onViewDetach();
        mFavoritePresenter = null;
    }

    /**
     * With EventBus's onEventMainThread naming, delivery happens on the UI thread. 260 reloads the
     * detail and 258 refreshes the image section if it is shown. Both are ignored once the
     * Activity is finishing.
     */
    public void onEventMainThread(Message msg) {
        if (null != msg && null != mCtx) {
            final Activity activity = StyleUtils.contextWrapperToActivity(mCtx);
            if (null != activity && !activity.isFinishing()) {
                if (msg.what == 260) {
                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
                }
                if (msg.what == 258 && null != mImageView) {
                    mImageView.refresh();
                }

            }
        }
    }

    /**
     * 收藏活动
     */
    public void doFavoriteOperate(String activityId) {
        // A stored favorite that is marked favorite is cancelled by its id. Otherwise a favorite
        // is added, but only when a detail is loaded, using its poster, a fixed type label and the
        // activity name.
        if (mFavoriteInfo != null && mFavoriteInfo.isFavorite()) {//取消收藏
            mFavoritePresenter.cancelFavorite(mFavoriteInfo.getFavId());
        } else {//收藏
            if (null != mActivityDetail) {
                String dentryId = mActivityDetail.getPoster();
                mFavoritePresenter.doFavorite(activityId, dentryId, mCtx.getString(R.string.act_activity), mActivityDetail.getName());
            }
        }
    }

    /**
     * 用于页面进入时是否显示收藏的按钮
     *
     * @param activityId 活动ID
     */
    public void getFavorite(String activityId) {
        // The answer arrives in handleFavoriteStatus, which also makes the menu item visible.
        if (CollectUtils.isCollectComponentRegistered() && !UCManager.getInstance().isGuest()) {
            mFavoritePresenter.getFavorite(activityId);
        }
    }

    @Override
    public void showError(Throwable pThrowable) {

    }

    /**获取我的组织组织**/
    @Override
    public void handleOrgData(List<Long> orgIdList){
        // Any apply node equal to one of the user's org ids clears the flag. break leaves only the
        // inner loop, but by then the flag is already false. A null list keeps the flag true.
        // While the flag stays true, the org names are fetched for the dialog text, and a match
        // updates the button straight away.
        if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
            if (null != orgIdList) {
                for(Long applyOrgNodeId: mActivityDetail.getApply_nodes()){
                    for(Long myOrgNodeId:orgIdList){
                        if(applyOrgNodeId.longValue() == myOrgNodeId.longValue()){
                            isOutApplyOrgLimit = false;
                            break;
                        }
                    }
                }
            }
        }else{
            isOutApplyOrgLimit = false;
        }

        if (isOutApplyOrgLimit) {
            if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
                mOrgPresenter.getOrgName(mActivityDetail.getApply_nodes());
            }
        } else {
            updateApplyBtnStatus(false);
        }
    }

    @Override
    public void handleOrgDataError(String msg){
        // A failed id lookup is treated as being outside the limit, so the names are fetched for
        // the dialog.
        showErrorMsg(msg);
        if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
            mOrgPresenter.getOrgName(mActivityDetail.getApply_nodes());
        } else {
            updateApplyBtnStatus(false);
        }
    }

    @Override
    public void handleOrgName(ArrayList<String> orgNameList){
        // Each name is followed by the separator, and cutting the final character then removes a
        // one-character separator. For example, A and B become "A", separator, "B". An empty list
        // gives an empty string, which keeps updateApplyBtnStatus waiting.
        StringBuilder orgNames = new StringBuilder();
        for (String orgName : orgNameList) {
            orgNames.append(orgName).append(mActivity.getString(R.string.act_apply_separator));
        }
        if (EntStringUtil.isEmpty(orgNames.toString())) {
            mApplyOrgNames = "";
        } else {
            mApplyOrgNames = orgNames.toString().substring(0, orgNames.length() - 1);
        }
        updateApplyBtnStatus(false);
    }

    @Override
    public void handleOrgNameError(String msg){
        // Passing true skips the wait checks, so a failed name lookup still leaves the button
        // usable.
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }


    /**获取地域名称**/
    @Override
    public void showAreaNameList(ArrayList<String> areaNameList) {
        // i counts every entry, empty ones included, so it stays aligned with the positions in
        // getApply_areas. Entries named as city area or country collect their area id for the
        // prefix match below.
        StringBuilder areaNames = new StringBuilder();
        int i = 0;
        ArrayList<Long> cityAreaCountId = new ArrayList<>();
        for (String areaName : areaNameList) {
            if (!EntStringUtil.isEmpty(areaName)) {
                areaNames.append(areaName).append(mActivity.getString(R.string.act_apply_separator));
                if (areaName.equals(mActivity.getString(R.string.act_apply_location_city_area)) || areaName.equals(mActivity.getString(R.string.act_apply_location_country))) {
                    cityAreaCountId.add(mActivityDetail.getApply_areas().get(i));
                }
            }
            i++;
        }
        if (EntStringUtil.isEmpty(areaNames)) {
            mApplyAreaNames = "";
        } else {
            mApplyAreaNames = areaNames.toString().substring(0, areaNames.length() - 1);
        }
        updateApplyBtnStatus(false);

        // Runs after the button update, but the flag is only read at tap time in applyLimitViable,
        // so a late clear still takes effect. For example, 440300 and 440305 are both longer than
        // four digits and share "4403", so they count as a match.
        if (!cityAreaCountId.isEmpty() && UiUtil.isListEnable(mLocationAreaId)) {
            for (long areaId : cityAreaCountId) {
                for (long locationAreaId : mLocationAreaId) {
                    String areaIds = String.valueOf(areaId);
                    String locationAreaIds = String.valueOf(locationAreaId);
                    if (areaIds.length() > 4 && locationAreaIds.length() > 4
                            && areaIds.substring(0, 4).equals(locationAreaIds.substring(0, 4))) {
                        isOutApplyAreaLimit = false;
                    }
                }
            }
        }

    }

    @Override
    public void showAreaNameError(String msg){
        // Same fallback as the org name error: a toast, then the update runs without waiting.
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }

    @Override
    public void showAreaIdList(ArrayList<Long> codeList) {
        // The codes are stored for showAreaNameList, and any exact match with an apply area clears
        // the flag. A null list keeps it true. While it stays true, the area names are fetched.
        if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
            if (null != codeList) {
                mLocationAreaId = codeList;
                for(Long applyAreaId: mActivityDetail.getApply_areas()){
                    for(long locationAreaId: codeList){
                        if(locationAreaId ==applyAreaId){
                            isOutApplyAreaLimit = false;
                            break;
                        }
                    }
                }
            }
        }else{
            isOutApplyAreaLimit = false;
        }


        if (isOutApplyAreaLimit) {
            if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            }
        } else {
            updateApplyBtnStatus(false);
        }
    }

    @Override
    public void showAreaIdError(String msg){
        // A failed id lookup counts as outside whenever an area limit exists.
        if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
            isOutApplyAreaLimit = true;
            mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**显示活动详情**/
    @Override
    public void handleActivityDetail(ActivityModule activityModule) {
        // Ends any pull indicator before building, whether the load came from a pull or not.
        if(null != mRefreshScrollView){
            mRefreshScrollView.onRefreshComplete();
        }

        buildActivityDetail(activityModule);
        // Favorite lookup and the guest menu item run only when the build set a detail.
        // getFavorite itself skips guests, so guests with the collect component get the item made
        // visible here instead.
        if(mActivityDetail != null){
            getFavorite(mActivityId);

            if (null != mMenuItemListener && UCManager.getInstance().isGuest() && CollectUtils.isCollectComponentRegistered()) {
                mMenuItemListener.setItemVisible();
            }
        }
    }

    @Override
    public void handleDetailError(String msg){
        if(null != mRefreshScrollView){
            mRefreshScrollView.onRefreshComplete();
        }
        // With content already shown, a failed refresh only toasts. A failed first load shows the
        // error view and its reload button.
        if (null != mActivityDetail) {
            EntToastUtil.show(mCtx, msg);
        } else {
            showErrorView(msg);
            buildActivityDetail(null);
        }
    }

    /**报名**/
    @Override
    public void handlePostApply(ActApplyModule applyModule) {
        // Status 2 and status 1 each toast a different success message. The reload always follows,
        // even for a null module, so the button state is redrawn from the server.
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        if (null != applyModule) {
            ActMobClickAgentUtil.postApply(mUid, mActivityId, mCtx);

            int status = applyModule.getStatus();
            if (status == 2) {
                ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_approve_success));
            } else if (status == 1) {
                ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_success));
            }
        }
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    @Override
    public void handlePostApplyError(String msg){
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**取消报名**/
    @Override
    public void handleCancelApply(ActApplyModule applyModule) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        // On success, message 2006 is posted with the activity id before the reload.
        if (null != applyModule) {
            ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_cancel_success));
            Message msg = Message.obtain();
            msg.what = 2006;
            msg.obj = mActivityDetail.getActivityId();
            EventBus.getDefault().post(msg);
        }
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    @Override
    public void handleCancelApplyError(String msg){
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**退出活动**/
    @Override
    public void handleQuitActivity(ActApplyModule applyModule) {
        // Unlike the other actions, a quit does not reload the detail; it posts 2004, then 2005
        // with the id when a detail is loaded.
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        EntToastUtil.show(mCtx, mCtx.getString(R.string.act_str_exit_act_suc_text));
        postActivityOperation(2004);
        if (null != mActivityDetail) {
            postActivityOperation(2005, mActivityDetail.getActivityId());
        }
    }

    @Override
    public void handleQuitActivityError(String msg){
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
    }

    /**签到，签出**/
    @Override
    public void handleSignIn(ActResultSigns resultSigns) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        // A non-null created_at always counts as a success. Without it, warning 1 opens the
        // address dialog, while warnings 2 and 3 both open the time dialog. Any other warning with
        // no created_at shows nothing.
        if (null != resultSigns) {
            if ((1 == resultSigns.getWarning_type())
                    && (resultSigns.getCreated_at() == null)) {//地址不正确
                signAddressError(1);

            }else if ((2 == resultSigns.getWarning_type())//时间不正确
                    && (resultSigns.getCreated_at() == null)) {
                signTimeError(1);

            }else if ((3 == resultSigns.getWarning_type())//时间和地址都不正确
                    && (resultSigns.getCreated_at() == null)) {
                signTimeError(1);

            }else if ((0 == resultSigns.getWarning_type())
                    || (resultSigns.getCreated_at() != null)) {
                signInSuccess(resultSigns);
            }

        }
    }

    private void signInSuccess(ActResultSigns resultSigns) {
        // Type 1 marks a sign-in. The dialog view receives this view as its callback together with
        // the detail and the result.
        DialogUtil.showActTipsDialog(mActivity, "signInSuccessDialog", mCtx.getString(R.string.act_str_signin_success), "", null, null, null, null, new ActSignSuccessDialogView(
                mActivity, "signInSuccessDialog", 1, this, mActivityDetail, resultSigns), true);
    }


    private void signOutSuccess(ActResultSigns resultSigns) {
        DialogUtil.showActTipsDialog(mActivity, "signOutSuccessDialog", mCtx.getString(R.string.act_str_signout_success), "", null, null, null, null,
                new ActSignSuccessDialogView(mActivity, "signOutSuccessDialog", 2, this, mActivityDetail, resultSigns), true);
    }

    /**
     * Flag 1 chooses the sign-in text and any other value the sign-out text. The dialog view gets
     * this view and the flag, and its callback methods here retry with isSignCallback set to true.
     */
    private void signAddressError(int flag) {
        String content = "";
        if (flag == 1) {
            content = mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_in);
        } else {
            content = mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_out);
        }

        DialogUtil.showActTipsDialog(mActivity, "signAddErrorDialog", mCtx.getString(R.string.act_str_invalid_lbs), content, null, null,
                null, null, new SignAddressErrorDialogView(mActivity, "signAddErrorDialog", this, flag), false);
    }

    private void signTimeError(int flag) {
        String title = "";
        String content = "";
        if (flag == 1) {
            title = mCtx.getString(R.string.act_str_signin_fail);
            content = mCtx.getString(R.string.act_str_invalid_time_4_signin);
        } else {
            title = mCtx.getString(R.string.act_str_signout_fail);
            content = mCtx.getString(R.string.act_str_invalid_time_4_signout);
        }

        // The close button reloads the detail before hiding the dialog, so the button reflects the
        // server's current timing.
        DialogUtil.showActTipsDialog(mActivity, "signTimeErrorDialog", title, content,
                "", mCtx.getString(R.string.act_str_closed), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
                        DialogUtil.hideActTipsDialog(mActivity, "signTimeErrorDialog");
                    }
                },
                null, true);
    }

    @Override
    public void handleSignInError(String msg){
        // Every sign error also reloads the detail, so the button leaves the sign state it had.
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    @Override
    public void handleSignOut(ActResultSigns resultSigns) {
        // Mirrors handleSignIn with flag 2 and the sign-out success dialog.
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        if (null != resultSigns) {
            if ((1 == resultSigns.getWarning_type())
                    && (resultSigns.getCreated_at() == null)) {
                signAddressError(2);
            } else if ((2 == resultSigns.getWarning_type())
                    && (resultSigns.getCreated_at() == null)) {
                signTimeError(2);
            } else if ((3 == resultSigns.getWarning_type())
                    && (resultSigns.getCreated_at() == null)) {
                signTimeError(2);
            } else if (0 == resultSigns.getWarning_type() || resultSigns.getCreated_at() != null) {
                signOutSuccess(resultSigns);
            }
        }

    }

    @Override
    public void handleSignOutError(String msg){
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**收藏，取消收藏**/
    @Override
    public void handleFavorite(CollectUtils.FavoriteInfo favoriteInfo) {
        if (favoriteInfo != null) {
            EntToastUtil.show(mCtx, mCtx.getString(R.string.act_store_success));
            // The stored info both drives the menu icon and tells doFavoriteOperate to cancel next
            // time.
            mFavoriteInfo = favoriteInfo;
            if (mMenuItemListener != null) {
                mMenuItemListener.setItemIcon(mFavoriteInfo);
            }
        }
    }

    @Override
    public void handleCancelFavorite(boolean result) {
        if (result) {
            EntToastUtil.show(mCtx, mCtx.getString(R.string.act_store_cancel));
            // Clearing the info makes the next doFavoriteOperate add a favorite again.
            mFavoriteInfo = null;
            if (mMenuItemListener != null) {
                mMenuItemListener.setItemIcon(mFavoriteInfo);
            }
        }
    }

    @Override
    public void handleFavoriteStatus(CollectUtils.FavoriteInfo favoriteInfo) {
        // The item becomes visible whether or not the activity is a favorite; its icon changes
        // only when info is returned.
        if (mMenuItemListener != null) {
            mMenuItemListener.setItemVisible();
        }
        if (favoriteInfo != null) {
            mFavoriteInfo = favoriteInfo;
            if (mMenuItemListener != null) {
                mMenuItemListener.setItemIcon(mFavoriteInfo);
            }
        }
    }

    /**
     * Retries through the same path as a button tap, but with isSignCallback set to true.
     */
    @Override
    public void errorAddressSignIn() {
        doSignIn(true);
    }

    @Override
    public void errorAddressSignOut() {
        doSignOut(true);
    }

    @Override
    public void refreshActDetail() {
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    public void setIMenuItemListener(IMenuItemListener listener) {
        mMenuItemListener = listener;
    }

    /**
     * Set by the host through setIMenuItemListener; each caller here checks for null before using
     * it.
     */
    public interface IMenuItemListener {
        void setItemIcon(CollectUtils.FavoriteInfo favoriteInfo);

        void setItemVisible();
    }

    @Override
    public void showLoading() {
        // The presenters' loading hook only hides the error view; no progress is shown here.
        super.hideErrorView();
    }

    public void doShare() {
        if (null != mActivityDetail) {
            ActivityDetailUtil.doShare(getContext(), mActivityDetail);
        }
    }

    private void showErrorMsg(String msg){
        // Empty messages are dropped, so a failed request with no text shows no toast.
        if(!EntStringUtil.isEmpty(msg) ){
            EntToastUtil.show(getContext(),msg);
        }
    }
}
