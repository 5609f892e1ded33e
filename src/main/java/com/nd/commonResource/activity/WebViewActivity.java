/*
 * Builds a WebView in code as the whole page, takes the optional title and address from the
 * launching intent, and loads the address only when it is present; with no address the page stays
 * blank.
 */
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page of the extra "extras_url" under the title of "extras_title".
 */
public class WebViewActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        CharSequence title = getIntent().getCharSequenceExtra("extras_title");
        if (title != null) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("extras_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
