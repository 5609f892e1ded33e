/*
 * Builds a Transformer, applied with compose, that subscribes on the io scheduler and delivers on
 * the Android main thread, so the upstream work runs off the main thread and subscribers hear on
 * it.
 */
package com.nd.module_texteditor.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs an Observable's work on the io scheduler and delivers on the main thread.
 */
public final class RxUtil {
    private RxUtil() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
