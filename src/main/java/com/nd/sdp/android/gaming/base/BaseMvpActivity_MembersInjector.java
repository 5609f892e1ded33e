/*
 * A dagger members injector for BaseMvpActivity. injectMembers first lets the AppCompatActivity
 * injector fill the inherited fields, then assigns mPresenter whatever the presenter provider
 * returns, on every call.
 */
package com.nd.sdp.android.gaming.base;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the supertype's members first, then sets mPresenter from its provider.
 */
public final class BaseMvpActivity_MembersInjector<V extends BaseView, P extends BasePresenter<V>>
    implements MembersInjector<BaseMvpActivity<V, P>> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;

  private final Provider<P> mPresenterProvider;

  public BaseMvpActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<P> mPresenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpActivity<V, P> instance) {
    // A null instance fails at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters: inherited members are set before mPresenter.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <V extends BaseView, P extends BasePresenter<V>> MembersInjector<BaseMvpActivity<V, P>> create(
      MembersInjector<AppCompatActivity> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseMvpActivity_MembersInjector<V, P>(supertypeInjector, mPresenterProvider);
  }
}
