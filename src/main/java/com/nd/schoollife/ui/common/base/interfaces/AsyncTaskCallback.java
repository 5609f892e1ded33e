/*
 * Lets a caller hear how a task ended: its result code, which CallStyle started the load, and the
 * object it got.
 */
package com.nd.schoollife.ui.common.base.interfaces;

import com.nd.schoollife.ui.common.task.CallStyle;

/**
 * Hears a task of the school-life screens end: its code, why it loaded, and what it got (data,
 * or a SquareErrorBean).
 */
public interface AsyncTaskCallback {

    void onPostExecute(int code, CallStyle callStyle, Object result);
}
