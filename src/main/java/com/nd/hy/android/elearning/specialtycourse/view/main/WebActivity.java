/*
 * Shows a web page inside a screen with a header bar. The page path arrives as an intent extra,
 * and on every resume the activity builds a full URL from the configured report host plus that
 * path. It appends a Base64-encoded MAC string as the __mac query parameter and loads the result
 * through an X5WebViewDelegate attached to the container layout. The delegate's web client sends
 * every link back through the delegate, and its chrome client copies page titles into the header.
 * afterCreate must run before onResume because it sets both uri and the delegate.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.specialtycourse.config.AppConfig;
import com.nd.hy.android.elearning.specialtycourse.module.MacInfo;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseActivity;
import com.nd.hy.android.elearning.specialtycourse.webview.X5WebViewDelegate;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.SimpleHeader;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tencent.smtt.sdk.WebChromeClient;

public class WebActivity extends BaseActivity {

    /**
     * Extra key shared by loadArchivement, which writes the path, and afterCreate, which reads it
     * back.
     */
    private static final String URI_KEY = "URI_KEY";
    String                uri;
    private SimpleHeader mSimpleHeader;
    WebView mWebview;
    private LinearLayout mLlytContainer;

    /**
     * The path is appended straight after the host and then followed by "&__mac=", so it is
     * expected to carry its own query string. The MAC is computed over "/" + uri, so it is
     * expected to have no leading slash.
     */
    public static void loadArchivement(Context context, String uri) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URI_KEY, uri);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL is rebuilt on every resume rather than once in afterCreate, so each return to
        // the screen calculates a new MAC and nonce.
        mWebViewDelegate.loadUrl(constructArchivementUrl());
    }

    /**
     * Assigned in afterCreate and used by onResume and by the link-override callback.
     */
    private X5WebViewDelegate mWebViewDelegate;

    private String constructArchivementUrl() {
        StringBuffer stringBuffer = new StringBuffer();
        String host = null;
        host = AppConfig.getReportHost();
        String hostPath = null;
        // Both scheme checks strip the scheme, leaving only the host part for the MAC calculation.
        if (host.startsWith("http://")) {
            hostPath = host.substring("http://".length());
        }
        if (host.startsWith("https://")) {
            hostPath = host.substring("https://".length());
        }
        // The trailing slash is dropped so the host argument passed to the MAC calculation ends at
        // the host name.
        if (hostPath.endsWith("/")) {
            hostPath = hostPath.substring(0, hostPath.length() - 1);
        }
        stringBuffer.append(host);
        stringBuffer.append(uri);
        // calculateMACContent returns JSON, which Gson maps onto MacInfo to read the token, nonce
        // and mac fields.
        String macJson = SecurityDelegate.getInstance().calculateMACContent(0, hostPath, "/" + uri, false);
        MacInfo macInfo = new Gson().fromJson(macJson, MacInfo.class);
        // Builds the header-style value MAC id="<token>",nonce="<nonce>",mac="<mac>", which is
        // then Base64-encoded into the query.
        String macValue = "MAC id=\"" + macInfo.getAccess_token() + "\",nonce=\"" + macInfo.getNonce() + "\",mac=\"" + macInfo.getMac() + "\"";
        stringBuffer.append("&__mac=").append(Base64.encodeToString(macValue.getBytes(), Base64.DEFAULT));
        // The log shows only host and path, never the MAC value.
        Log.i("cxy", "web= " + host + uri);
        return stringBuffer.toString();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // uri must be set here, before onResume builds the URL from it.
        uri = getIntent().getStringExtra(URI_KEY);
        mSimpleHeader = (SimpleHeader) findViewById(R.id.mHeaderView);
        mWebview = (WebView) findViewById(R.id.webView);
        mLlytContainer = (LinearLayout) findViewById(R.id.llyt_container);


        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Most web-client callbacks are left empty, so load progress, failures and SSL errors are
        // ignored here.
        mWebViewDelegate = X5WebViewDelegate.target(this, mLlytContainer).defaultSettings().setWebClient(new IWebView.IWebClient() {
            @Override
            public void onLoadStared(String url) {
            }

            @Override
            public void isDoLoading(int newProgress) {
            }

            @Override
            public boolean onLoadSuccess() {

                return false;
            }

            @Override
            public void onLoadFail(String s, int errorCode) {
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onReceivedFavicon(Bitmap icon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(String s) {
                // Every navigation is reloaded through the delegate, and returning true marks it
                // as handled. These follow-up URLs get no __mac parameter appended.
                mWebViewDelegate.loadUrl(s);
                return true;
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }

            @Override
            public void onLoadResource(String s) {
            }

            @Override
            public void onReceivedSslError(String s, ISslErrorHandler iSslErrorHandler, ISslError iSslError) {

            }

            @Override
            public void doUpdateVisitedHistory(String s, boolean isReload) {

            }

            @Override
            public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
                return null;
            }

            @Override
            public boolean onConsoleMessage(CommonConsoleMessage commonConsoleMessage) {
                return false;
            }
        }).setWebChromeClient(new WebChromeClient() {
            // Page titles become the header's centre text.
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                mSimpleHeader.setCenterText(s);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spec_web_activity;
    }

    @Override
    protected void onDestroy() {
        // mWebview is the layout's own WebView, which is separate from the view the delegate
        // places in the container. It is blanked, its history cleared, and it is detached from its
        // parent before destroy.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();

            mWebview = null;
        }
        // super.onDestroy runs only after the WebView teardown.
        super.onDestroy();
    }
}
