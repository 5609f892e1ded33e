/*
 * Shows a full-screen learning map in a web view. On each resume the fragment fetches the map
 * address from GetMapUrlStore on the IO scheduler and handles the result on the main thread. It
 * fills the {specialty_plan_id} placeholder, adds unitId and a Base64 MAC query parameter, then
 * loads the page through an X5WebViewDelegate whose chrome client drives the progress bar. Page
 * script calls back through the "coursemap" object: jumpCmp either opens a unit's component page
 * or shows a locked-unit dialog, and gobackAPP closes the activity. The dialog reports back
 * through goPreConditionMap, which swaps unitId and reloads.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;
import com.nd.hy.android.elearning.specialtycourse.module.WebMapUnitVo;
import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.nd.hy.android.elearning.specialtycourse.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.specialtycourse.store.GetMapUrlStore;
import com.nd.hy.android.elearning.specialtycourse.utils.ViewUtil;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.dialog.PreTipDialogFragment;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 学习图
 */
@SuppressLint("SetJavaScriptEnabled")
public class EleFullWebViewFragment extends BaseFragment implements PreTipDialogFragment.ICallBack {

    private ProgressBar        mProgressBar;
    private LinearLayout       mLlytContainer;
    private X5WebViewDelegate  mDelegate;
    /**
     * Rebuilt by initUrl from the cached address and read by refreshWeb. While it is empty, only
     * the blank page is loaded.
     */
    private @Restore("key_url") String mUrl;
    /**
     * Last address delivered by the store. initUrl does nothing while it is null.
     */
    MapAddressVo mHtmlAddressVo;
    /**
     * Optional unit filter, and the same key that EleSpeFullWebViewActivity.start writes.
     * goPreConditionMap replaces it at runtime.
     */
    @Restore("key_unit_id")
    private String unitId;
    /**
     * Substituted for the {specialty_plan_id} placeholder in the map URL template.
     */
    @Restore("plan_id")
    private String planId;

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_fragment_full_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The view and delegate are set up before the login check. A fetch still starts in
        // onReadyResume even when the login page is opened.
        initView();
        if (!UCManagerUtil.isUserLogin()) {
            showUcLogin();
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Passing true means a failed fetch always shows the error message. The login page is
        // opened only from afterCreate.
        remoteDataProgress(true);
    }

    private static void showUcLogin() {
        // Opens the login component with guest mode switched off.
        EleAppFactory.getInstance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }

    private void initView() {
        mLlytContainer = (LinearLayout) findViewCall(R.id.llyt_container);
        mProgressBar = (ProgressBar) findViewCall(R.id.progress_bar);
        // AndroidBridge is exposed to page script as "coursemap". The progress bar hides at 100
        // and otherwise reappears and tracks the value.
        mDelegate = X5WebViewDelegate.target(getActivity(), mLlytContainer).defaultSettings().registerJS(new AndroidBridge(), "coursemap").setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        });
    }
    private void remoteDataProgress(final boolean isResume) {

       GetMapUrlStore.get().getMap2UrlStore()
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapAddressVo>() {
                    @Override
                    public void call(MapAddressVo mapAddressVo) {
                        // Each success rebuilds mUrl from the fresh template, so unitId and __mac
                        // are never appended twice.
                        mHtmlAddressVo = mapAddressVo;
                        initUrl();
                        refreshWeb();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!UCManagerUtil.isUserLogin() && !isResume) {
                            showUcLogin();
                        } else {
                            showMessage(throwable.getMessage());
                        }
                    }
                });
    }

    private void initUrl() {

        if (mHtmlAddressVo != null ) {
            mUrl = mHtmlAddressVo.getMapUrl();

            mUrl = mUrl.replace("{specialty_plan_id}", planId);
            if(!TextUtils.isEmpty(unitId)){
                if(mUrl.contains("?")){
                    mUrl += "&unitId=" + unitId;
                }else{
                    mUrl += "?unitId=" + unitId;
                }
            }
            // A template that already carries __mac is left unsigned.
            if (!mUrl.contains("__mac")) {
                // The Request is built only to carry the method and URL into getMac.
                String mac = getMac(new Request("GET", mUrl, null, null));
                if(mUrl.contains("?"))
                {
                    mUrl += "&__mac=" + mac;
                }else{
                    mUrl += "?__mac=" + mac;
                }
            }
        }
    }

    public void refreshWeb() {
        // The blank page is loaded first, so the old map is cleared even when mUrl is empty.
        // Progress is reset before the new load.
        mDelegate.loadBlank();
        if (!TextUtils.isEmpty(mUrl)) {
            mProgressBar.setProgress(0);
            mDelegate.loadUrl(mUrl);
        }
    }

    /**
     * 返回 mac字串
     *
     * @param request Request Info
     * @return String Result of Mac token string.
     */
    private String getMac(final Request request) {
        // Uses the URI authority as the host and passes the full URL string to
        // UrlUtil.getResourceId for the signed resource. The HTTP method is converted to the code
        // calculateMACContent takes. A malformed URL makes URI.create throw
        // IllegalArgumentException, which is not caught here.
        final String url = request.getUrl();
        String authInfo = "";
        URI uri = URI.create(url);
        String host = uri.getAuthority();
        String resourceUri = uri.toString();
        String resource = UrlUtil.getResourceId(host, resourceUri);
        int method = UcMethodConverter.convertToUcMethod(request.getMethod());
        try {
            String macInfo = SecurityDelegate.getInstance().calculateMACContent(method, host, resource, false);
            JSONObject macInfoJson = new JSONObject(macInfo);
            authInfo = "MAC id=\"" + macInfoJson.optString("access_token") + "\"," + "nonce=\"" + macInfoJson.optString("nonce") + "\"," + "mac=\"" + macInfoJson.optString("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }
        String mac = Base64(authInfo);
        return mac;
    }

    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT. On any exception it returns the initial empty
     * string.
     */
    public String Base64(String data) {
        String codeString = "";
        try {
            codeString = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codeString;
    }


    /**
     * 其他课程跳转等操作
     */
    private class AndroidBridge {
        /**
         * param is JSON mapped to WebMapUnitVo. A locked unit opens the pre-condition dialog.
         * Otherwise a non-empty mobile_link wins, and failing that the unit type selects a
         * component URL with the unit id appended. Any exception is logged and the call does
         * nothing.
         */
        @JavascriptInterface
        public void jumpCmp(String param) {
            try {
                Ln.d("param:" + param);
                final WebMapUnitVo webMapLearningUnitVo = ConvertUtils.getModel(param, WebMapUnitVo.class);
                if (webMapLearningUnitVo != null) {
                    if (webMapLearningUnitVo.isLocked()) {
                        //可能会出现重复添加弹出窗口的问题。
                        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                            @Override
                            public DialogFragment build() {
                                PreTipDialogFragment dialogFragment = PreTipDialogFragment.newInstance(webMapLearningUnitVo.getUnitId());
                                // The dialog reports back through goPreConditionMap on this
                                // fragment.
                                dialogFragment.setCallBack(EleFullWebViewFragment.this);
                                return dialogFragment;
                            }
                        }, PreTipDialogFragment.class.getSimpleName());

                    } else {
                        if (!TextUtils.isEmpty(webMapLearningUnitVo.getMobile_link())) {
                            EleAppFactory.getInstance().goPage(getContext(), webMapLearningUnitVo.getMobile_link());
                        } else {
                            String url = "";
                            // Example: type "business_course" with unit id "42" opens the ecourse
                            // page with courseId=42. Unrecognised types leave url empty, so
                            // nothing opens.
                            if ("plan_exam".equals(webMapLearningUnitVo.getType())) {
                                url = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=";
                            } else if ("business_course".equals(webMapLearningUnitVo.getType())) {
                                url = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
                            } else if ("businesscourse_2".equals(webMapLearningUnitVo.getType())) {
                                url = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=";
                            } else if ("online_exam".equals(webMapLearningUnitVo.getType())) {
                                // For "online_exam" the page chosen depends on the extra's
                                // business type. A null extra throws, and the outer catch absorbs
                                // it.
                                if ("offline_exam".equals(webMapLearningUnitVo.getExtra().getBusinessType())) {
                                    url = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=";
                                } else if ("online_exam".equals(webMapLearningUnitVo.getExtra().getBusinessType())) {
                                    url = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=";
                                }
                            } else if ("offline_exam".equals(webMapLearningUnitVo.getType()) || "el_offline_exam".equals(webMapLearningUnitVo.getType())) {
                                url = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam_new?offline_exam_id=";
                            }
                            if (!TextUtils.isEmpty(url)) {
                                EleAppFactory.getInstance().goPage(getContext(), url + webMapLearningUnitVo.getUnitId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }

        }


        @JavascriptInterface
        public void gobackAPP() {
            // Called from page script to close the hosting activity.
            getActivity().finish();
        }


    }

    @Override
    public void goPreConditionMap(String unitId) {
        this.unitId = unitId;
        initUrl();
        refreshWeb();
    }
}
