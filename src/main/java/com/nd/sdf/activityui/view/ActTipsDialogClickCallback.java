/*
 * Callbacks the sign dialogs call after closing themselves: retry a sign-in or sign-out, or
 * reload.
 */
package com.nd.sdf.activityui.view;

/**
 * What the tips dialogs of signing in and out ask of the detail screen.
 */
public interface ActTipsDialogClickCallback {

    /** Sign in although the place is not the activity's. */
    void errorAddressSignIn();

    /** Sign out although the place is not the activity's. */
    void errorAddressSignOut();

    /**
     * Called by the OK button of the sign-success dialog.
     */
    void refreshActDetail();
}
