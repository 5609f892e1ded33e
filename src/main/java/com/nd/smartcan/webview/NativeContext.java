/*
 * Implementers supply only getActivity. The default methods turn results, failures and listener
 * data into DOM events through PageEvents, which switches to the UI thread, so these methods may
 * be called from any thread.
 */
package com.nd.smartcan.webview;

import android.app.Activity;

/**
 * What a web page's bridge call runs in: the activity that shows the page. An asynchronous call
 * answers the page through it: the page's window gets the DOM event "nativeSuccess" or
 * "nativeFail" with the answer as its detail, and "nativeListener" for each step reported before.
 */
public interface NativeContext {
    Activity getActivity();

    default void success(String result) {
        // Each call dispatches to the first web view found in the activity's window; when there is
        // none, the answer is dropped.
        PageEvents.dispatch(getActivity(), "nativeSuccess", result);
    }

    default void fail(String message) {
        PageEvents.dispatch(getActivity(), "nativeFail", message);
    }

    default void callListener(String data) {
        PageEvents.dispatch(getActivity(), "nativeListener", data);
    }
}
