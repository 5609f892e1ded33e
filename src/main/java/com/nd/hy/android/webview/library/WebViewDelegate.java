/*
 * Wraps one WebView in a fluent chain. target creates the wrapper, each setter applies its change
 * to the view at once and returns the wrapper, and go loads the address and ends the chain.
 */
package com.nd.hy.android.webview.library;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a WebView up in steps and loads a page: {@code target(view).defaultSettings().go(url)}.
 */
public class WebViewDelegate {

    private final WebView mWebView;

    private WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    /** Scripts and page storage on, pages fit the screen. */
    public WebViewDelegate defaultSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms the page out to fit the view's
        // width on first load.
        settings.setLoadWithOverviewMode(true);
        return this;
    }

    public WebViewDelegate disableZoom() {
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        return this;
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
        return this;
    }

    public WebViewDelegate setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
        return this;
    }

    /**
     * The setters act immediately, so clients and settings must be applied before this call to
     * affect this load.
     */
    public void go(String url) {
        mWebView.loadUrl(url);
    }
}
