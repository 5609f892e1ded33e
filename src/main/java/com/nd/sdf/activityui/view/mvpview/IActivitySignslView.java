/*
 * View callbacks for sign requests: sign-in and sign-out each report either the server's result or
 * an error message.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

/**
 * A screen where the user signs in to, and out of, an activity.
 */
public interface IActivitySignslView extends MVPView {

    void handleSignIn(ActResultSigns resultSigns);

    void handleSignInError(String message);

    void handleSignOut(ActResultSigns resultSigns);

    void handleSignOutError(String message);
}
