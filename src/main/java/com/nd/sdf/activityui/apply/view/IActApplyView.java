/*
 * Implemented by the screen the presenter drives. Each request has a success handler, given the
 * returned sign-up record, and an error handler, given a ready-to-show message.
 */
package com.nd.sdf.activityui.apply.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;

/**
 * A screen where the user signs up to an activity, takes the sign-up back, or quits it.
 */
public interface IActApplyView extends MVPView {

    /** A request is under way. */
    void showLoading();

    void handlePostApply(ActApplyModule applyModule);

    void handlePostApplyError(String message);

    void handleCancelApply(ActApplyModule applyModule);

    void handleCancelApplyError(String message);

    void handleQuitActivity(ActApplyModule applyModule);

    void handleQuitActivityError(String message);
}
