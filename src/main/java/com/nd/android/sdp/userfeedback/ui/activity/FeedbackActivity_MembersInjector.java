/*
 * Fills the two injected fields of a FeedbackActivity, the error helper and its presenter, from
 * providers kept since construction; create is a static factory for the same constructor, and
 * injectMPresenter sets only the presenter field.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<IError> mIErrorProvider;

  private final Provider<FeedbackActivityPresenter> mPresenterProvider;

  @SuppressWarnings("unchecked")
public FeedbackActivity_MembersInjector(
      Provider<IError> mIErrorProvider, 
      Provider<FeedbackActivityPresenter> mPresenterProvider) {
    // These asserts only run when assertions are enabled, so a null provider would otherwise first
    // show up as a NullPointerException inside injectMembers.
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<IError> mIErrorProvider, 
      Provider<FeedbackActivityPresenter> mPresenterProvider) {
    return new FeedbackActivity_MembersInjector(mIErrorProvider, mPresenterProvider);}

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Fails fast on a null activity, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(FeedbackActivity instance, Provider<FeedbackActivityPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
