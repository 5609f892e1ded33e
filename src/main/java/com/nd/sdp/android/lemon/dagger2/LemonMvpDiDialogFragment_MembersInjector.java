/*
 * A static helper that fills a LemonMvpDiDialogFragment's presenter field from a Provider.
 */
package com.nd.sdp.android.lemon.dagger2;

import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import javax.inject.Provider;

/**
 * Sets the injected mPresenter field of a LemonMvpDiDialogFragment.
 */
public final class LemonMvpDiDialogFragment_MembersInjector {
    private LemonMvpDiDialogFragment_MembersInjector() {
    }

    public static <V, P extends LemonRxPresenter<V>> void injectMPresenter(LemonMvpDiDialogFragment<V, P> instance,
                                                                        Provider<P> mPresenterProvider) {
        // Takes one instance from the provider per call, overwriting any presenter already set;
        // whether calls share an instance depends on the provider.
        instance.mPresenter = mPresenterProvider.get();
    }
}
