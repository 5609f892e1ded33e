/*
 * A one-method interface, so a lambda or method reference can be the listener.
 */
package com.nd.sdf.activityui.base;

/**
 * Hears the user ask to load again after a load failed.
 */
public interface ActOnReloadClickedListener {

    void onReloadClicked();
}
