/*
 * Hands a WriteAppraisalActivity its presenter: injectMembers takes one WriteAppraisePresenter
 * from the provider kept since construction and writes it to the activity's mPresenter field,
 * while create wraps the constructor.
 */
package com.nd.sdp.android.appraise.activity;

import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter of a WriteAppraisalActivity.
 */
public final class WriteAppraisalActivity_MembersInjector implements MembersInjector<WriteAppraisalActivity> {
  private final Provider<WriteAppraisePresenter> mPresenterProvider;

  public WriteAppraisalActivity_MembersInjector(Provider<WriteAppraisePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WriteAppraisalActivity> create(Provider<WriteAppraisePresenter> mPresenterProvider) {
    return new WriteAppraisalActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WriteAppraisalActivity instance) {
    if (instance == null) {
      // A null activity fails at once with a NullPointerException rather than later, at the field
      // write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's onCreate calls attachView on this field right after its inject call, so the
    // field must be set by then.
    instance.mPresenter = mPresenterProvider.get();
  }
}
