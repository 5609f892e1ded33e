/*
 * Dagger members injector for BaseMvpDialogFragment. Each injectMembers call delegates the
 * DialogFragment-level fields to the supertype injector, then assigns mPresenter from its
 * provider.
 */
package com.nd.sdp.android.gaming.base;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the supertype's members first, then sets mPresenter from its provider.
 */
public final class BaseMvpDialogFragment_MembersInjector<V extends BaseView, P extends BasePresenter<V>>
    implements MembersInjector<BaseMvpDialogFragment<V, P>> {
  private final MembersInjector<DialogFragment> supertypeInjector;

  private final Provider<P> mPresenterProvider;

  public BaseMvpDialogFragment_MembersInjector(MembersInjector<DialogFragment> supertypeInjector,
      Provider<P> mPresenterProvider) {
    // These checks run only with Java assertions enabled; otherwise a null argument is kept and
    // fails later.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpDialogFragment<V, P> instance) {
    // Rejects a null target before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go in first; mPresenter is set last.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <V extends BaseView, P extends BasePresenter<V>> MembersInjector<BaseMvpDialogFragment<V, P>> create(
      MembersInjector<DialogFragment> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseMvpDialogFragment_MembersInjector<V, P>(supertypeInjector, mPresenterProvider);
  }
}
