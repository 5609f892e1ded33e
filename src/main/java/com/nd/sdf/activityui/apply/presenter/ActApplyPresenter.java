/*
 * Runs the sign-up, cancel and quit requests for an IActApplyView through one private helper. Each
 * request wraps a blocking ActApplyDao call in an observable, runs it on an io thread and hands
 * the result, or an error hint, to the view on the main thread. While mSubscription is set a
 * request is under way and further calls are ignored; detaching the view stops the request and
 * frees the slot.
 */
package com.nd.sdf.activityui.apply.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdp.entiprise.activity.sdk.apply.dao.ActApplyDao;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Signs the user up to an activity, takes the sign-up back, or quits the activity, one request
 * at a time.
 */
public class ActApplyPresenter extends BasePresenter<IActApplyView> {

    private final IError mIError;
    private Subscription mSubscription;

    @Inject
    public ActApplyPresenter(IError iError) {
        mIError = iError;
    }

    public void postApply(final ActApplyParamsEntity params) {
        request(Observable.fromCallable(() -> ActApplyDao.getInstance().apply(params)),
                module -> getView().handlePostApply(module), message -> getView().handlePostApplyError(message));
    }

    public void cancelApply(final String activityId, final long uid) {
        request(Observable.fromCallable(() -> ActApplyDao.getInstance().cancel(activityId, uid)),
                module -> getView().handleCancelApply(module), message -> getView().handleCancelApplyError(message));
    }

    public void quitActivity(final String activityId, final long uid) {
        request(Observable.fromCallable(() -> ActApplyDao.getInstance().quit(activityId, uid)),
                module -> getView().handleQuitActivity(module), message -> getView().handleQuitActivityError(message));
    }

    private void request(Observable<ActApplyModule> call, final Action1<ActApplyModule> onResult,
                         final Action1<String> onError) {
        // A second request while one is running, or any request with no view attached, is dropped
        // without notice, so a double tap on apply sends only one request.
        if (mSubscription != null || getView() == null) {
            return;
        }
        getView().showLoading();
        mSubscription = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(module -> {
                    // The slot is freed before the view is told, so the view may start its next
                    // request from its handler.
                    mSubscription = null;
                    if (getView() != null) {
                        onResult.call(module);
                    }
                }, throwable -> {
                    mSubscription = null;
                    if (getView() != null) {
                        // The injected IError turns the throwable into a hint the view can show.
                        onError.call(mIError.getErrorHint(throwable));
                    }
                });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing keeps callbacks from reaching a view that is gone, and clearing the field
        // lets a later view start a request.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
