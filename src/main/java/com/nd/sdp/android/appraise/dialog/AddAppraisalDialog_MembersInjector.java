/*
 * Supplies AddAppraisalDialog with its presenter provider. create or the constructor binds the
 * provider once, and injectMembers can then be called on any dialog instance.
 */
package com.nd.sdp.android.appraise.dialog;

import com.nd.sdp.android.appraise.presenter.AddAppraisalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter of a AddAppraisalDialog.
 */
public final class AddAppraisalDialog_MembersInjector implements MembersInjector<AddAppraisalDialog> {
  private final Provider<AddAppraisalPresenter> mPresenterProvider;

  public AddAppraisalDialog_MembersInjector(Provider<AddAppraisalPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddAppraisalDialog> create(Provider<AddAppraisalPresenter> mPresenterProvider) {
    return new AddAppraisalDialog_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddAppraisalDialog instance) {
    // A null dialog is refused up front; the provider, not a ready presenter, is handed to the
    // base fragment's injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.nd.sdp.android.lemon.dagger2.LemonMvpDiDialogFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
