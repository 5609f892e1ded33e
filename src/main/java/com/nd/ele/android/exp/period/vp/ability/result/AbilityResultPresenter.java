/*
 * Loads an ability test result for the configured session and latest answer time, and drives the
 * result screen's view with it. getResult shows the loading view, runs the request on the io
 * scheduler and delivers on the ui scheduler; a result is stored, checked for the share setting
 * and handed to refreshView, while null or an error shows the error tip. Every request
 * subscription goes into one CompositeSubscription that unSubscribe clears. clickShareBtn and
 * getExamName read the stored result, so a successful load must come first.
 */
package com.nd.ele.android.exp.period.vp.ability.result;

import android.content.Context;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ExamPlayerDependencyUtil;
import com.nd.ele.android.exp.period.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 能力测试结果页
 */
class AbilityResultPresenter implements AbilityResultContract.Presenter {
    public static final String TAG = "AbilityResultPresenter";
    private final DataLayer mDataLayer;
    private final AbilityResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;

    private final AbilityResultConfig mResultConfig;
    /**
     * clear, unlike unsubscribe, leaves the composite usable, so start can add new requests after
     * unSubscribe.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set only from a non-null result; if a later load fails, the earlier result stays.
     */
    private AbilityResult mAbilityResult;

    AbilityResultPresenter(DataLayer dataLayer, AbilityResultContract.View view,
                                  BaseSchedulerProvider schedulerProvider, AbilityResultConfig config) {
        mDataLayer = dataLayer;
        mView = view;

        mSchedulerProvider = schedulerProvider;
        mResultConfig = config;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        getResult();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void getResult() {
        mView.setLoadingIndicator(true);

        // Because results are observed on the ui scheduler, both callbacks can update views
        // directly.
        Subscription subscribe =
                mDataLayer.getAbilityGatewayService()
                        .getResult(mResultConfig.getSessionId(), mResultConfig.getUserLatestAnswerTime())
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(new Action1<AbilityResult>() {
                            @Override
                            public void call(AbilityResult result) {
                                if (result == null) {
                                    mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                                } else {
                                    mAbilityResult = result;
                                    // The share button is bound before refreshView starts loading
                                    // the report page.
                                    handleShareSetting(result.getModuleSettings());
                                    mView.refreshView(mAbilityResult);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The throwable's own message becomes the tip text, so it may be
                                // null.
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        });
        mSubscriptions.add(subscribe);
    }

    @Override
    public String getExamName() {
        // Stays null when the result has no exam, and the share title is then formatted with null.
        String examTitle = null;
        AbilityExam.Exam exam = mAbilityResult.getExam();
        if (exam != null) {
            examTitle = exam.getName();
        }
        return examTitle;
    }

    /**
     * handle share setting
     *
     * @param moduleSettings moduleSetting
     */
    private void handleShareSetting(List<NewModuleSetting> moduleSettings) {
        // 64: 社交分享设置类型
        if (isTypeStatusOpen(moduleSettings, 64)
                && ExamPlayerDependencyUtil.hasEleShareDependency()) {
            // Nothing here hides the button, so once bound it stays for later loads even if the
            // setting turns closed.
            mView.showShareBtn();
        }
    }

    /**
     * check type status (Open or close)
     *
     * @param moduleSettings moduleSetting
     * @param type           type
     * @return boolean value
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> moduleSettings, int type) {
        if (moduleSettings != null) {
            for (NewModuleSetting moduleSetting : moduleSettings) {
                // Only the first setting with a matching type counts; a null list or no match
                // means closed. Example: types 32 then 64 with 64 open returns true on the second
                // item.
                if (moduleSetting.getType() == type) {
                    return moduleSetting.isStatusOpen();
                }
            }
        }
        return false;
    }

    @Override
    public void clickShareBtn(Context context) {
        // The map is the payload of the share event raised at the end.
        MapScriptable<String, Object> share = new MapScriptable<>();
        //分享名称
        share.put("shareTitle", context.getString(R.string.ele_exp_ped_exam_share_info, getExamName()));
        //分享图片链接
        share.put("shareImgURL", "");

        // Without a share link, both jump URLs are left out of the map rather than set to empty.
        ShareLink shareLink = mAbilityResult.getShareLink();

        if (shareLink != null) {
            //分享的H5地址
            share.put("shareJumpWebURL", shareLink.getWebLink());
            //分享的原生地址
            share.put("shareJumpCmpURL", shareLink.getCmpLink());
        }

        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", share);
    }
}
