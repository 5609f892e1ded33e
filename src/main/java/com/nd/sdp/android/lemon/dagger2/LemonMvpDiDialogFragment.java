/*
 * An abstract dialog fragment holding a presenter for view type V, null until the members injector
 * sets it.
 */
package com.nd.sdp.android.lemon.dagger2;

import android.support.v4.app.DialogFragment;

import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

/**
 * A dialog fragment whose presenter Dagger injects (see LemonMvpDiDialogFragment_MembersInjector).
 */
public abstract class LemonMvpDiDialogFragment<V, P extends LemonRxPresenter<V>> extends DialogFragment {
    protected P mPresenter;
}
