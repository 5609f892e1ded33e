/*
 * The contract between a presenter and its IView, with start and finish bracketing its work.
 */
package com.nd.sdp.android.inviting.presenter;

import com.nd.sdp.android.inviting.view.IView;

/**
 * A presenter of the inviting pages, showing its results of type T in the view given.
 */
public interface IPresenter<T> {
    void start();

    void finish();

    void setView(IView<T> view);
}
