/*
 * Dagger subcomponent for the feedback screen, built from FeedbackActivityModule; its
 * @ActivityScope ties the scoped presenter to one instance of this subcomponent.
 */
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.injection.scope.ActivityScope;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = FeedbackActivityModule.class)
public interface FeedbackActivityCmp {
    FeedbackActivityPresenter presenter();

    /**
     * Fills the activity's injected members and returns that same activity.
     */
    FeedbackActivity inject(FeedbackActivity activity);
}
