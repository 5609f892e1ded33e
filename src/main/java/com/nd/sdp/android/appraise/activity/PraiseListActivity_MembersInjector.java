/*
 * Hands a PraiseListActivity its presenter: injectMembers takes one PraiseListPresenter from the
 * provider given at construction and stores it in the activity's mPresenter field, while create is
 * a static shortcut to the constructor.
 */
package com.nd.sdp.android.appraise.activity;

import com.nd.sdp.android.appraise.presenter.PraiseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter of a PraiseListActivity.
 */
public final class PraiseListActivity_MembersInjector implements MembersInjector<PraiseListActivity> {
  private final Provider<PraiseListPresenter> mPresenterProvider;

  public PraiseListActivity_MembersInjector(Provider<PraiseListPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PraiseListActivity> create(Provider<PraiseListPresenter> mPresenterProvider) {
    return new PraiseListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PraiseListActivity instance) {
    // A null activity is rejected with a NullPointerException before the provider is ever asked
    // for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
