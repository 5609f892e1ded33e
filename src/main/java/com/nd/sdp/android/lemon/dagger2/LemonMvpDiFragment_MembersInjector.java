/*
 * A static helper that sets a LemonMvpDiFragment's presenter from a Provider.
 */
package com.nd.sdp.android.lemon.dagger2;

import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import javax.inject.Provider;

/**
 * Sets the injected mPresenter field of a LemonMvpDiFragment.
 */
public final class LemonMvpDiFragment_MembersInjector {
    private LemonMvpDiFragment_MembersInjector() {
    }

    public static <V, P extends LemonRxPresenter<V>> void injectMPresenter(LemonMvpDiFragment<V, P> instance,
                                                                        Provider<P> mPresenterProvider) {
        // Overwrites any presenter already set; nothing here checks the provider's result for
        // null.
        instance.mPresenter = mPresenterProvider.get();
    }
}
