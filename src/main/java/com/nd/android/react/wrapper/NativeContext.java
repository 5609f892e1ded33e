/*
 * The contract given to each script call of a native method. getValue and getContext give the
 * method its inputs, and success and fail carry its answer back to script.
 */
package com.nd.android.react.wrapper;

import android.content.Context;

/**
 * A call from a React page to a native module: the values that the page's container hands its
 * modules (such as "component_id"), the Android context, and the answer back to script.
 */
public interface NativeContext {
    Object getValue(String key);

    Context getContext();

    void success(String result);

    void fail(String message);
}
