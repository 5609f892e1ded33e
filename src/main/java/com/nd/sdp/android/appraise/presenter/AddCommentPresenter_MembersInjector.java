/*
 * Assigns the repository field of an AddCommentPresenter from a Provider, either through the
 * injectMembers method or through the static single-field helper.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.model.AppraiseApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCommentPresenter_MembersInjector
    implements MembersInjector<AddCommentPresenter> {
  private final Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider;

  public AddCommentPresenter_MembersInjector(
      Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    // This assertion has no effect unless assertions are enabled in the JVM.
    assert mAppraiseApiRepositoryProvider != null;
    this.mAppraiseApiRepositoryProvider = mAppraiseApiRepositoryProvider;
  }

  public static MembersInjector<AddCommentPresenter> create(
      Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    return new AddCommentPresenter_MembersInjector(mAppraiseApiRepositoryProvider);
  }

  @Override
  public void injectMembers(AddCommentPresenter instance) {
    // A null instance is rejected with a clear message before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }

  /**
   * This static helper skips the null check that injectMembers performs and asks the provider for
   * a value each time it is called.
   */
  public static void injectMAppraiseApiRepository(
      AddCommentPresenter instance,
      Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }
}
