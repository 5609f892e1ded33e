/*
 * Supplies AddCommentDialog with its presenter provider. The provider is bound once through create
 * or the constructor, and injectMembers can then be called on any dialog instance.
 */
package com.nd.sdp.android.appraise.dialog;

import com.nd.sdp.android.appraise.presenter.AddCommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter of a AddCommentDialog.
 */
public final class AddCommentDialog_MembersInjector implements MembersInjector<AddCommentDialog> {
  private final Provider<AddCommentPresenter> mPresenterProvider;

  public AddCommentDialog_MembersInjector(Provider<AddCommentPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddCommentDialog> create(Provider<AddCommentPresenter> mPresenterProvider) {
    return new AddCommentDialog_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddCommentDialog instance) {
    // A null dialog is refused up front; the provider itself, not a built presenter, goes to the
    // base fragment's injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.nd.sdp.android.lemon.dagger2.LemonMvpDiDialogFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
