/*
 * Supplies AppraisalDetailDialog with its presenter provider, bound once through create or the
 * constructor and reused for every injectMembers call.
 */
package com.nd.sdp.android.appraise.dialog;

import com.nd.sdp.android.appraise.presenter.AppraisalDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter of a AppraisalDetailDialog.
 */
public final class AppraisalDetailDialog_MembersInjector implements MembersInjector<AppraisalDetailDialog> {
  private final Provider<AppraisalDetailPresenter> mPresenterProvider;

  public AppraisalDetailDialog_MembersInjector(Provider<AppraisalDetailPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AppraisalDetailDialog> create(Provider<AppraisalDetailPresenter> mPresenterProvider) {
    return new AppraisalDetailDialog_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AppraisalDetailDialog instance) {
    // A null dialog is refused before anything is set; the provider itself, not a built presenter,
    // goes to the base fragment's injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.nd.sdp.android.lemon.dagger2.LemonMvpDiDialogFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
