/*
 * Hardens a WebView's settings and installs a client that keeps link navigation inside the view
 * and decides how certificate errors are handled. For an SSL error, a check from the appfactory
 * webkit utilities decides first. Errors that match it are cancelled outright. Other errors are
 * put to the user in a dialog when the view's context is a running Activity, and cancelled when
 * the context is not an Activity at all.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.global.defaultImp.DefSslError;

/**
 * Webview相关工具类.
 */
public class WebViewUtils {

    public WebViewUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any WebViewClient already set on the view, so a client installed earlier by the
     * caller is lost.
     */
    public static void settingWebView(WebView webView) {

        // Stops the WebView from offering to store passwords typed into forms.
        webView.getSettings().setSavePassword(false);
        // The two file-URL switches exist only from API 16, so older devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        //提供接口给web防止页面打开第三方应用
        webView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Every URL is loaded into this same view and true is returned, so the system never
            // hands the link to another app or browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                final Context context = view.getContext();
                // The platform SslError is wrapped in DefSslError because that is the form the
                // core check accepts.
                final DefSslError defSslError = new DefSslError(error);
                boolean isSpecialViewCode = com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils
                        .isSpecialWebViewCore(context, defSslError);
                // A match is cancelled through handleError without asking the user.
                if (isSpecialViewCode) {
                    handleError(handler);
                } else {
                    if (context instanceof Activity) {
                        // If the Activity is already finishing, no dialog is shown and the handler
                        // is neither proceeded nor cancelled.
                        if (!((Activity) context).isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.store_webview_security_warning);
                            builder.setMessage(R.string.store_webview_warning_content);
                            builder.setPositiveButton(R.string.store_webview_continue, new DialogInterface.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.proceed();
                                }
                            });
                            builder.setNegativeButton(R.string.store_webview_return, new DialogInterface.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            // Back press cannot dismiss the dialog, so it closes only through its
                            // buttons and the handler always gets either proceed or cancel.
                            builder.setCancelable(false);
                            builder.create();
                            builder.show();
                        }
                    } else {
                        // No user to ask: reject the invalid certificate
                        if (handler != null) {
                            handler.cancel();
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancel that tolerates a null handler, used for errors the core check flags.
     */
    private static void handleError(SslErrorHandler handler) {
        if (handler != null) {
            handler.cancel();
        }
    }

}
