/*
 * Dagger members injector for WriteAppraisePresenter. It keeps one provider per repository and, on
 * injectMembers, takes a value from each and assigns it straight to the presenter's fields. That
 * direct assignment requires those fields to be visible to this package. Instances come from
 * create, and injection has to run before the presenter touches either repository.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected repositories of a WriteAppraisePresenter.
 */
public final class WriteAppraisePresenter_MembersInjector implements MembersInjector<WriteAppraisePresenter> {
  private final Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider;
  private final Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider;

  public WriteAppraisePresenter_MembersInjector(Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider,
                                                Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get().
    assert mAppraiseGatewayRepositoryProvider != null;
    this.mAppraiseGatewayRepositoryProvider = mAppraiseGatewayRepositoryProvider;
    assert mAppraiseApiRepositoryProvider != null;
    this.mAppraiseApiRepositoryProvider = mAppraiseApiRepositoryProvider;
  }

  public static MembersInjector<WriteAppraisePresenter> create(Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider,
                                                               Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    return new WriteAppraisePresenter_MembersInjector(mAppraiseGatewayRepositoryProvider, mAppraiseApiRepositoryProvider);
  }

  @Override
  public void injectMembers(WriteAppraisePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so whether presenters share a repository depends on
    // the providers' scope.
    instance.mAppraiseGatewayRepository = mAppraiseGatewayRepositoryProvider.get();
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }
}
