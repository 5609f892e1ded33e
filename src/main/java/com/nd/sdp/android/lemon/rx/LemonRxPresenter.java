/*
 * Holds one view between attachView and detachView and ties Rx subscriptions to that span, so that
 * work started for the view ends with it.
 */
package com.nd.sdp.android.lemon.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of one view: the screen attaches itself when created and detaches when destroyed;
 * the subscriptions added with addToDestroyDisposables are disposed then.
 */
public class LemonRxPresenter<V> {
    private V mView;
    private final CompositeDisposable mDestroyDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // clear disposes every added subscription but leaves the container usable, so a presenter
        // that is attached again can collect new ones.
        mDestroyDisposables.clear();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    protected void addToDestroyDisposables(Disposable disposable) {
        mDestroyDisposables.add(disposable);
    }
}
