/*
 * Fetches the server time model from the activity operator on the io scheduler and passes it to an
 * attached IServerTimeView on the main thread. mSubscription acts as an in-flight flag:
 * getServerTimeModel does nothing while a fetch is pending, the flag is cleared when a result or
 * an error arrives, and onViewDetach cancels and clears it.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IServerTimeView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActServerTimePresenter extends BasePresenter<IServerTimeView>{
    private Subscription mSubscription;
    /**
     * Injected source of the server time. Its getServerTime call blocks on the io thread.
     */
    private final IActivityOperator mOperator;

    /**
     * Instantiates a new Act server time presenter.
     *
     * @param mOperator the activity operator
     */
    @Inject
    public ActServerTimePresenter(IActivityOperator mOperator){
        this.mOperator = mOperator;
    }

    /**
     * Get server time model.
     */
    public void getServerTimeModel(){
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        TimeModel timeModel = mOperator.getServerTime();
                        // onCompleted is sent only on success. A DaoException produces onError
                        // alone.
                        subscriber.onNext(timeModel);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The flag is cleared before the view check so that a later call can retry
                    // even if the view has detached.
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // The raw Throwable goes to the view, with no error-hint mapping.
                    getView().handleServerTimeError(e);
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // A null or non-TimeModel result is dropped, and the view then gets neither
                    // handleServerTime nor an error callback.
                    if(result != null && result instanceof TimeModel){
                        getView().handleServerTime((TimeModel)result);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach(){
        super.onViewDetach();
        // Cancelling stops delivery to the detached view, and clearing the flag lets a re-attached
        // view fetch again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
