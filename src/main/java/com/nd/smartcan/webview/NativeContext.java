package com.nd.smartcan.webview;

import android.app.Activity;

/**
 * What a web page's bridge call runs in: the activity that shows the page.
 */
public interface NativeContext {
    Activity getActivity();
}
