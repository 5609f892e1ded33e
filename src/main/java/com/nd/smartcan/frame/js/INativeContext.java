/*
 * Contract for an asynchronous native call: the hosting activity, plus the success with a JSON
 * result or the failure with a message that goes back to script.
 */
package com.nd.smartcan.frame.js;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A script page's call to an asynchronous native method ({@code JsMethod(sync = false)}): the
 * activity that shows the page, and the answer back to script.
 */
public interface INativeContext {
    Activity getActivity();

    void success(JSONObject result);

    void fail(String message);
}
