/*
 * Action run on a finished download's file path, given a context.
 */
package com.nd.android.sdp.dm.options;

import android.content.Context;

/**
 * Opens a finished download; named by its class, which needs a public no-argument constructor.
 */
public interface OpenAction {
    void open(Context context, String filePath);
}
