/*
 * Wraps one web view created inside a given container and configured through chained calls, each
 * of which returns this. target must come first. defaultSettings and setWebClient both install a
 * view client and the later call replaces the earlier, so call setWebClient after defaultSettings
 * when its callbacks are needed.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.nd.hy.android.elearning.specialtycourse.utils.WebViewBlankUtil;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 在容器中放一个网页视图并加载页面
 */
public class X5WebViewDelegate {

    private final WebView mWebView;

    private X5WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static X5WebViewDelegate target(Activity activity, ViewGroup container) {
        WebView webView = new WebView(activity);
        // The view fills the container and is added at once, so it is on screen before any page
        // loads.
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new X5WebViewDelegate(webView);
    }

    /** 启用脚本与本地存储，页内链接在本视图中打开 */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebViewDelegate defaultSettings() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public X5WebViewDelegate registerJS(Object bridge, String name) {
        // The bridge object's exposed methods become callable from page scripts under the given
        // name.
        mWebView.addJavascriptInterface(bridge, name);
        return this;
    }

    public X5WebViewDelegate setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
        return this;
    }

    public X5WebViewDelegate setWebClient(final IWebView.IWebClient client) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning true tells the view the client handled the URL, so the view does not
                // load it itself.
                return client.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onLoadStared(url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onLoadSuccess();
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // Only the failing URL and the error code are forwarded; the description is
                // dropped.
                client.onLoadFail(failingUrl, errorCode);
            }
        });
        return this;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadBlank() {
        WebViewBlankUtil.loadBlank(mWebView);
    }
}
