/*
 * A presenter base that holds its view from attachView until detachView.
 */
package com.nd.sdp.android.gaming.base;

/**
 * Holds the view that the presenter drives, from attachView until detachView.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * This is null before attachView and after detachView, so callers check it before use.
     */
    public V getView() {
        return mView;
    }
}
