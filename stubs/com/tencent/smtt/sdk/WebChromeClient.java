package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 chrome client (no registry serves the X5 SDK): the page's progress
 * and title; a subclass takes those it needs.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView webView, int newProgress) {
    }

    public void onReceivedTitle(WebView webView, String title) {
    }
}
