/*
 * Sets the presenter's two injected fields, the feedback operator and the error helper, from
 * providers kept since construction. injectMembers fills both fields, while the static
 * injectMOperator and injectMError each fill one field on an instance they do not check for null.
 */
package com.nd.android.sdp.userfeedback.ui.presenter.impl;

import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivityPresenterImpl_MembersInjector implements MembersInjector<FeedbackActivityPresenterImpl> {
  private final Provider<FeedbackOperator> mOperatorProvider;

  private final Provider<IError> mErrorProvider;

  @SuppressWarnings("unchecked")
public FeedbackActivityPresenterImpl_MembersInjector(
      Provider<FeedbackOperator> mOperatorProvider, 
      Provider<IError> mErrorProvider) {
    // Assertions are usually off at run time, so a null provider would first fail inside
    // injectMembers.
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
    assert mErrorProvider != null;
    this.mErrorProvider = mErrorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<FeedbackActivityPresenterImpl> create(
      Provider<FeedbackOperator> mOperatorProvider, 
      Provider<IError> mErrorProvider) {
    return new FeedbackActivityPresenterImpl_MembersInjector(mOperatorProvider, mErrorProvider);}

  @Override
  public void injectMembers(FeedbackActivityPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get call asks the provider for a value, so the provider's scoping decides whether
    // presenters share one operator.
    instance.mOperator = mOperatorProvider.get();
    instance.mError = mErrorProvider.get();
  }

  public static void injectMOperator(FeedbackActivityPresenterImpl instance, Provider<FeedbackOperator> mOperatorProvider) {
    instance.mOperator = mOperatorProvider.get();
  }

  public static void injectMError(FeedbackActivityPresenterImpl instance, Provider<IError> mErrorProvider) {
    instance.mError = mErrorProvider.get();
  }
}
