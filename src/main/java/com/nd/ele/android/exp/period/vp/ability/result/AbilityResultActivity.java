/*
 * Shows the user's ability test report: launch packs an AbilityResultConfig into the intent,
 * afterCreate builds the views and starts an AbilityResultPresenter, and the presenter calls back
 * through the contract's View methods. refreshView loads the report link in the web view and hides
 * the loading view once the page finishes, while an empty link or a failed request shows a tip
 * view whose click restarts the presenter. onStop drops pending requests, and onReadyResume
 * restarts them if the loading view is still up after a pause.
 */
package com.nd.ele.android.exp.period.vp.ability.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 能力测试结果页
 */
public class AbilityResultActivity extends PeriodBaseCompatActivity implements AbilityResultContract.View {
    /**
     * Used both as the extra key in launch and in the Restore annotation below, so the two must
     * stay equal.
     */
    private static final String RESULT_CONFIG = "result_config";

    @Restore(RESULT_CONFIG)
    private AbilityResultConfig mResultConfig;
    private AbilityResultContract.Presenter mPresenter;
    private CustomWebView mWebView; //用户报告
    private LoadingAndTipView mViewLoadingAndTip;
    private ExpComSimpleHeader mShHeader;
    private PeriodicResult mPeriodicResult;

    /**
     * Set in onPause and cleared in onReadyResume, so only a resume that follows a pause can
     * restart the request, not the first resume after initPresenter.
     */
    private boolean mIsOnPause;

    /**
     * 跳转
     *
     * @param context 上下文
     * @param config  config
     */
    public static void launch(Context context, AbilityResultConfig config) {
        // Without a config there is no session to query, so the launch is dropped and only logged.
        if (config == null) {
            ExpLog.e("AbilityResultActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, AbilityResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled: request code, result code and intent are wrapped in a
        // map and raised as an app factory event.
        if (requestCode == 5668) {
//            分享授权返回
            MapScriptable<String, Object> share = new MapScriptable<>();
            share.put("share_request_code", requestCode);
            share.put("share_result_code", resultCode);
            share.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", share);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_ability_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must exist before the presenter starts, because start immediately calls
        // setLoadingIndicator.
        initView();
        initPresenter();
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mWebView = findView(R.id.wv_content);

        mShHeader.bindLeftView(R.drawable.ele_exp_com_result_close_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShHeader.setCenterText(R.string.ele_exp_ped_ability_report);
    }

    /**
     * 初始化契约
     */
    protected void initPresenter() {
        mPresenter = new AbilityResultPresenter(getDataLayer(),
                this, SchedulerProvider.getInstance(),
                mResultConfig);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // unSubscribe in onStop may have cancelled an unfinished request; a loading view still
        // visible after the pause means the report never arrived, so the request runs again.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the subscriptions stops a late result from reaching the views of a stopped
        // screen.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshView(AbilityResult periodicResult) {
        String url = periodicResult.getUserReportLink();
        if (!TextUtils.isEmpty(url)) {
            // A suffix computed by MacUtils from the URL is appended before loading.
            url += MacUtils.getWebMac(url);
            WebViewDelegate.target(mWebView)
                    .defaultSettings()
                    .disableZoom()
                    .setWebViewClient(new WebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // The loading view shown by the presenter stays up until the page
                            // itself has loaded, not just until the link arrived.
                            setLoadingIndicator(false);
                        }
                    })
                    .go(url);
        } else {
            // A result without a report link gets the same retry tip as a failed request.
            showErrorIndicator(getString(R.string.ele_exp_data_get_data_error));
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ped_empty, msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the whole request, which shows the loading view again
                        // first.
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void showShareBtn() {
        mShHeader.bindRightView(R.drawable.ele_exp_com_selector_header_share, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This activity is passed as the context used to format the share title
                        // and to raise the share event.
                        mPresenter.clickShareBtn(AbilityResultActivity.this);
                    }
                });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }
}
