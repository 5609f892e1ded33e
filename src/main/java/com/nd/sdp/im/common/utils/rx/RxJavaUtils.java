/*
 * Small RxJava helpers: a null-tolerant check of whether a subscription is still running, and a
 * transformer for compose. The transformer subscribes upstream on RxJava's io scheduler and
 * delivers results on the Android main thread.
 */
package com.nd.sdp.im.common.utils.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava helpers shared by the IM modules.
 */
public final class RxJavaUtils {

    private RxJavaUtils() {
    }

    /** Whether the subscription is there and still running. */
    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /** Works on an io thread and answers on the main thread. */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
