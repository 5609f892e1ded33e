/*
 * The enum's single value builds the feedback component once, so every caller shares it and its
 * one FeedbackOperator.
 */
package com.nd.android.sdp.userfeedback.di;

import com.nd.android.sdp.userfeedback.di.component.DaggerUserFeedbackCmp;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;

/**
 * The user feedback SDK's dependencies.
 */
public enum Dagger {
    instance;

    private final UserFeedbackCmp mUserFeedbackCmp = DaggerUserFeedbackCmp.create();

    public UserFeedbackCmp userFeedbackCmp() {
        return mUserFeedbackCmp;
    }
}
