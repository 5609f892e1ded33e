/*
 * Dagger module that supplies the feedback screen's presenter around the view given at
 * construction; that view is fixed for the module's lifetime.
 */
package com.nd.android.sdp.userfeedback.di.module;

import com.nd.android.sdp.userfeedback.injection.scope.ActivityScope;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class FeedbackActivityModule {

    private final FeedbackActivityPresenter.View mView;

    /**
     * Rejecting null here means presenter() never builds a presenter around a missing view.
     */
    public FeedbackActivityModule(FeedbackActivityPresenter.View view) {
        if (null != view) {
            mView = view;
        } else {
            throw new IllegalArgumentException("view can not be null.");
        }
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @ActivityScope
    public FeedbackActivityPresenter presenter() {
        return new FeedbackActivityPresenterImpl(mView);
    }
}
