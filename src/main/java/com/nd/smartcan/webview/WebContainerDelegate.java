/*
 * Wraps a new WebView with JavaScript enabled and forwards its page-load, chrome and download
 * callbacks to one replaceable IWebClient. Callers put getView() in their layout, set a client
 * through setWebClient, then call loadUrl. Every forwarding callback checks for a client first, so
 * events that arrive before a client is set, or after it is cleared with null, are dropped.
 */
package com.nd.smartcan.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.webview.webinterface.IWebView;

/**
 * A web container for a screen: a web view with JavaScript on, whose loads its client hears.
 */
public class WebContainerDelegate {

    private final WebContainer mContainer;

    public WebContainerDelegate(Activity activity) {
        // Built with the activity as the web view's context; the delegate makes one container, at
        // construction.
        mContainer = new WebContainer(new WebView(activity));
    }

    public WebContainer getWebContainer() {
        return mContainer;
    }

    /** The view to put in the screen, and its web view. */
    public static class WebContainer implements IWebView {

        private final WebView mWebView;
        /**
         * Null until setWebClient is called; every callback below checks it.
         */
        private IWebClient mClient;

        WebContainer(WebView webView) {
            mWebView = webView;
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // With no client this returns false, so the web view loads the address itself;
                    // with a client, true means the client took it and the web view does not load
                    // it.
                    return mClient != null && mClient.shouldOverrideUrlLoading(url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (mClient != null) {
                        // Forwards the address to onLoadStared; the favicon is not passed on.
                        mClient.onLoadStared(url);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (mClient != null) {
                        // The address is not passed, and the boolean the client returns is
                        // ignored.
                        mClient.onLoadSuccess();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (mClient != null) {
                        // The arguments are reordered for the client: the failing address first,
                        // then the integer code.
                        mClient.onLoadFail(failingUrl, errorCode);
                    }
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    if (mClient != null) {
                        // Called for each resource the page loads, so this can fire many times for
                        // one page.
                        mClient.onLoadResource(url);
                    }
                }

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    if (mClient != null) {
                        // isReload is passed through, so the client can tell a reload from a new
                        // history entry.
                        mClient.doUpdateVisitedHistory(url, isReload);
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (mClient != null) {
                        mClient.onReceivedTitle(title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (mClient != null) {
                        // Progress runs from 0 to 100 and goes to isDoLoading unchanged.
                        mClient.isDoLoading(newProgress);
                    }
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    if (mClient != null) {
                        mClient.onReceivedFavicon(icon);
                    }
                }
            });
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    if (mClient != null) {
                        // The web view does not download files itself, so without a client such a
                        // link does nothing.
                        mClient.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                    }
                }
            });
        }

        public View getView() {
            return mWebView;
        }

        public IWebView getWebView() {
            // The container is itself the IWebView, so the same object loads pages and takes the
            // client.
            return this;
        }

        @Override
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        @Override
        public void setWebClient(IWebClient client) {
            // May be replaced at any time: later callbacks go to the new client, and null stops
            // forwarding.
            mClient = client;
        }
    }
}
