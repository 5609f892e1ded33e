/*
 * Dagger members injector for BaseMvpFragment. Each injectMembers call fills the Fragment-level
 * members through the supertype injector, then sets mPresenter from the provider.
 */
package com.nd.sdp.android.gaming.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the supertype's members first, then sets mPresenter from its provider.
 */
public final class BaseMvpFragment_MembersInjector<V extends BaseView, P extends BasePresenter<V>>
    implements MembersInjector<BaseMvpFragment<V, P>> {
  private final MembersInjector<Fragment> supertypeInjector;

  private final Provider<P> mPresenterProvider;

  public BaseMvpFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<P> mPresenterProvider) {
    // Effective only when assertions are enabled; otherwise a null argument shows up only at
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpFragment<V, P> instance) {
    // Fails at once on a null target, before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members first, then the presenter.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <V extends BaseView, P extends BasePresenter<V>> MembersInjector<BaseMvpFragment<V, P>> create(
      MembersInjector<Fragment> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseMvpFragment_MembersInjector<V, P>(supertypeInjector, mPresenterProvider);
  }
}
