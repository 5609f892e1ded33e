/*
 * Opens the specialty map in an embedded web view. afterCreate creates the view through
 * X5WebViewDelegate and requests the map address template from the gateway through bindLifecycle.
 * It then fills in planId and an optional stageId, appends a __mac signature of that URL and loads
 * the page. planId and stageId come from the plan_id and key_stage_id entries of the arguments or
 * saved state, via BaseFragment.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;
import com.nd.hy.android.elearning.specialtycourse.store.GetMapUrlStore;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 学习图（专业地图）：取地图地址，填入培养计划与阶段，签名后在网页视图中打开
 */
@SuppressLint("SetJavaScriptEnabled")
public class EleWebViewFragment extends BaseFragment {

    private ProgressBar       mProgressBar;
    private X5WebViewDelegate mDelegate;
    @Restore("plan_id")
    private String planId;
    @Restore("key_stage_id")
    private String stageId;

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_fragment_full_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProgressBar = (ProgressBar) findViewCall(R.id.progress_bar);
        mDelegate = X5WebViewDelegate.target(getActivity(), (LinearLayout) findViewCall(R.id.llyt_container)).defaultSettings()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView webView, int i) {
                        // INVISIBLE at 100 hides the bar without freeing its space, so the layout
                        // does not shift when loading finishes.
                        mProgressBar.setVisibility(i == 100 ? View.INVISIBLE : View.VISIBLE);
                        mProgressBar.setProgress(i);
                        super.onProgressChanged(webView, i);
                    }
                });
        bindLifecycle(GetMapUrlStore.get().getMap2UrlStore()).subscribe(new Action1<MapAddressVo>() {
            @Override
            public void call(MapAddressVo mapAddressVo) {
                if (mapAddressVo != null && !TextUtils.isEmpty(mapAddressVo.getMapUrl())) {
                    // String.replace swaps every occurrence of the placeholder, not just the
                    // first.
                    String url = mapAddressVo.getMapUrl().replace("{specialty_plan_id}", planId);
                    if (!TextUtils.isEmpty(stageId)) {
                        // The separator depends on whether the URL already has a query: a template
                        // without '?' gets "?stageId=s1", and the __mac step then sees that '?'
                        // and uses '&'.
                        url += (url.contains("?") ? "&" : "?") + "stageId=" + stageId;
                    }
                    // The signature covers the URL including stageId, but not the __mac parameter
                    // itself.
                    mDelegate.loadUrl(url + (url.contains("?") ? "&" : "?") + "__mac=" + getMac(url));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures, including a SysException from BizClient, appear as a short toast; a
                // null message shows nothing.
                showMessage(throwable.getMessage());
            }
        });
    }

    /** 页面地址的 MAC 签名（Base64） */
    private String getMac(String url) {
        String host = URI.create(url).getAuthority();
        String authInfo = "";
        try {
            JSONObject mac = new JSONObject(SecurityDelegate.getInstance().calculateMACContent(UcMethodConverter.convertToUcMethod("GET"),
                    host, UrlUtil.getResourceId(host, url), false));
            // optString yields an empty string for a missing key, so the header keeps its shape
            // even when a part is absent.
            authInfo = "MAC id=\"" + mac.optString("access_token") + "\"," + "nonce=\"" + mac.optString("nonce") + "\"," + "mac=\"" + mac.optString("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }
        // NO_WRAP keeps the Base64 text on one line; if JSON parsing failed, authInfo is still the
        // empty text, and that is what gets encoded.
        return Base64.encodeToString(authInfo.getBytes(), Base64.NO_WRAP);
    }
}
