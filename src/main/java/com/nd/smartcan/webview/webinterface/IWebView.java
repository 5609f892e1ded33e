/*
 * Contract for a web view that loads addresses and reports load events to a single client;
 * WebContainer implements it and forwards WebView callbacks to that client.
 */
package com.nd.smartcan.webview.webinterface;

import android.graphics.Bitmap;

/**
 * The web view of a web container: it loads pages and tells its client how loading goes.
 */
public interface IWebView {

    void loadUrl(String url);

    void setWebClient(IWebClient client);

    /** Hears a web view's page loads. */
    interface IWebClient {

        void onReceivedTitle(String title);

        /**
         * Receives load progress from 0 to 100.
         */
        void isDoLoading(int newProgress);

        void onLoadFail(String url, int errorCode);

        /**
         * WebContainer ignores the returned value.
         */
        boolean onLoadSuccess();

        /** True where the client takes the address itself (the view then does not load it). */
        boolean shouldOverrideUrlLoading(String url);

        void onLoadResource(String url);

        /**
         * Called with the address when a page starts loading.
         */
        void onLoadStared(String url);

        void onReceivedFavicon(Bitmap icon);

        void doUpdateVisitedHistory(String url, boolean isReload);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }
}
