/*
 * Supplies the Activity that starts a page for a result and the request code that identifies the
 * result.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * The caller of a page opened for a result: the activity that starts it, and the request code
 * that the result comes back under.
 */
public interface ICallBackListener {
    int getRequestCode();

    Activity getActivityContext();
}
