/*
 * Declares the root injector of the feedback SDK: it fills the presenter's fields, and plus()
 * derives a per-screen component from a FeedbackActivityModule that still sees this component's
 * bindings.
 */
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.di.module.UserFeedbackModule;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The SDK's component: one operator for the app, and a subcomponent for each feedback screen.
 */
@Singleton
@Component(modules = UserFeedbackModule.class)
public interface UserFeedbackCmp {
    void inject(FeedbackActivityPresenterImpl presenter);

    FeedbackActivityCmp plus(FeedbackActivityModule module);
}
