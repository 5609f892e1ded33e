/*
 * Clears a WebView's page by loading about:blank into it.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView加载空白页
 */
public class WebViewBlankUtil {
	public static void loadBlank(WebView webView) {
		webView.loadUrl("about:blank");
	}
}
