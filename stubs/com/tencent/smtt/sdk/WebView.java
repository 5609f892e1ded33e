package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 web view (no registry serves the X5 SDK): the system web view,
 * with the X5 chrome client adapted to it.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only progress and title reach the X5 client. The system client's other callbacks, such
        // as JavaScript dialogs, keep their default behaviour, whereas X5's WebChromeClient would
        // receive them.
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }
}
