/*
 * Supplies the SDK's services to Dagger: one FeedbackOperator per component, marked @Singleton,
 * and an IError that turns a failure into a message for the user.
 */
package com.nd.android.sdp.userfeedback.di.module;

import android.content.Context;

import com.nd.android.sdp.userfeedback.R;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.ent.error.IError;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Singleton;

import dagger.Provides;

@dagger.Module
public class UserFeedbackModule {

    @Provides
    @Singleton
    public FeedbackOperator operator() {
        return new FeedbackOperator();
    }

    /** The server's own message where it gave one, else what went wrong with the network. */
    @Provides
    public IError error() {
        // The application context is taken once, when the IError is built, and used for every
        // string lookup.
        final Context context = AppFactory.instance().getApplicationContext();
        return new IError() {
            @Override
            public String getErrorHint(Throwable throwable) {
                if (throwable instanceof DaoException) {
                    DaoException e = (DaoException) throwable;
                    // A message supplied by the server wins over any status code.
                    if (e.getExtraErrorInfo() != null) {
                        return e.getExtraErrorInfo().getMessage();
                    }
                    int code = e.getStatus().getCode();
                    // Only a failed or timed-out connection counts as a network error; other
                    // status codes, other exceptions and a null throwable all fall through to the
                    // general load-error text.
                    if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                            || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                        return context.getString(R.string.userfeedback_network_error);
                    }
                }
                return context.getString(R.string.userfeedback_load_error);
            }
        };
    }
}
