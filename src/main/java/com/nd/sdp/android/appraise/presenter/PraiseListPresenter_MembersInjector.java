/*
 * Sets the gateway repository field of a PraiseListPresenter from a Provider, and the matching
 * factory calls this after constructing the presenter. injectMembers throws on a null instance and
 * then takes one repository from the provider on each call. The static
 * injectMAppraiseGatewayRepository makes the same assignment for any given provider, without the
 * null check.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PraiseListPresenter_MembersInjector implements MembersInjector<PraiseListPresenter> {
  private final Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider;

  public PraiseListPresenter_MembersInjector(Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider) {  
    assert mAppraiseGatewayRepositoryProvider != null;
    this.mAppraiseGatewayRepositoryProvider = mAppraiseGatewayRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  public static MembersInjector<PraiseListPresenter> create(Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider) {
      return new PraiseListPresenter_MembersInjector(mAppraiseGatewayRepositoryProvider);
  }

  @Override
  public void injectMembers(PraiseListPresenter instance) {  
    // A null instance is rejected with a described NullPointerException before any field is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider lookup per injection; sharing between presenters depends on the provider's
    // binding.
    instance.mAppraiseGatewayRepository = mAppraiseGatewayRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check for a null instance, so a null fails on the field
   * write.
   */
  public static void injectMAppraiseGatewayRepository(PraiseListPresenter instance, Provider<AppraiseGatewayRepository> mAppraiseGatewayRepositoryProvider) {
    instance.mAppraiseGatewayRepository = mAppraiseGatewayRepositoryProvider.get();
  }
}
