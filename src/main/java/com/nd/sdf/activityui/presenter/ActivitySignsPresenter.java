/*
 * Posts a sign-in or sign-out through the SDK operator on the io scheduler, then reports the
 * outcome on the main thread to the view's matching handler. Errors are turned into a hint by
 * IError first.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the user's sign-in (sign_type 1) or sign-out (2) of an activity.
 */
public class ActivitySignsPresenter extends BasePresenter<IActivitySignslView> {

    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public ActivitySignsPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    public void postSigns(final ActParamActivitySings params) {
        // Any sign_type other than 1 counts as a sign-out, e.g. 2 or 0 both go to the sign-out
        // handlers; it is read once, before the request starts.
        final boolean signIn = params.sign_type == 1;
        // The subscription is not kept, so the request always runs to the end; its outcome is
        // dropped when the view is gone.
        Observable.fromCallable(() -> mOperator.postSigns(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may have detached while the request ran; in that case the result is
                    // dropped.
                    if (getView() == null) {
                        return;
                    }
                    if (signIn) {
                        getView().handleSignIn(result);
                    } else {
                        getView().handleSignOut(result);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    if (signIn) {
                        // The hint comes from IError, e.g. the server's message when the ActModule
                        // provider finds one.
                        getView().handleSignInError(mIError.getErrorHint(throwable));
                    } else {
                        getView().handleSignOutError(mIError.getErrorHint(throwable));
                    }
                });
    }
}
