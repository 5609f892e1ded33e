/*
 * Lets the presenter fall back to the activity's default key handling.
 */
package com.nd.apf.update.ui;

import android.view.KeyEvent;

/**
 * Lets the presenter hand a key back to the activity's own handling.
 */
public interface IActivityCallBack {

    boolean superOnKeyDown(int keyCode, KeyEvent event);
}
