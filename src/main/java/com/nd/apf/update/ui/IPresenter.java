/*
 * Handles the update page's keys and decides per key whether the default handling runs.
 */
package com.nd.apf.update.ui;

import android.view.KeyEvent;

/**
 * The update page's presenter.
 */
public interface IPresenter {

    boolean onKeyDown(IActivityCallBack activity, int keyCode, KeyEvent event);
}
