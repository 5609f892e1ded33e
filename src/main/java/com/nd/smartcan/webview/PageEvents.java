/*
 * Delivers a named event with a string detail to a page by running JavaScript in the first WebView
 * found under the activity's decor view.
 */
package com.nd.smartcan.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The DOM events through which a bridge call answers its page.
 */
final class PageEvents {

    private PageEvents() {
    }

    /** Dispatches the event in the first web view of the activity's window, on the main thread. */
    static void dispatch(final Activity activity, final String event, final String detail) {
        // evaluateJavascript must run on the UI thread, so the lookup and the call are posted
        // there, and this method returns before the event fires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The web view is looked up again for each event, so one added or replaced later
                // is found; when none is found the event is silently dropped.
                WebView page = findWebView(activity.getWindow().getDecorView());
                if (page != null) {
                    // JSONObject.quote escapes the detail into a quoted JavaScript string literal,
                    // so quotes or line breaks in it do not break the script.
                    page.evaluateJavascript("window.dispatchEvent(new CustomEvent('" + event + "', {detail: "
                            + JSONObject.quote(detail) + "}))", null);
                }
            }
        });
    }

    private static WebView findWebView(View view) {
        // Searches depth-first in child order, so the first WebView met wins even when the window
        // holds several.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
