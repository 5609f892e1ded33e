/*
 * Defines a widened client type that adds SSL error, request interception and console message
 * hooks to the webinterface client, so such a client can be handed to setWebClient. WebContainer
 * calls only the inherited methods.
 */
package com.nd.smartcan.webview.outerInterface;

import android.view.View;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

/**
 * The web view's client under its earlier name: the page-load client of
 * {@link com.nd.smartcan.webview.webinterface.IWebView}, with the SSL, request and console hooks.
 */
public interface IWebView {

    interface IWebClient extends com.nd.smartcan.webview.webinterface.IWebView.IWebClient {

        void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error);

        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        boolean onConsoleMessage(CommonConsoleMessage consoleMessage);
    }
}
