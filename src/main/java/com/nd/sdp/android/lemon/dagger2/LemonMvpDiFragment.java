/*
 * An abstract fragment holding a presenter for view type V in mPresenter, null until injected.
 */
package com.nd.sdp.android.lemon.dagger2;

import android.support.v4.app.Fragment;

import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

/**
 * A fragment whose presenter Dagger injects (see LemonMvpDiFragment_MembersInjector).
 */
public abstract class LemonMvpDiFragment<V, P extends LemonRxPresenter<V>> extends Fragment {
    protected P mPresenter;
}
