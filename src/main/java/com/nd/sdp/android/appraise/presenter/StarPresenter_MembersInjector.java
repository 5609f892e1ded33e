/*
 * Assigns the API repository field of a StarPresenter from a Provider, and the matching factory
 * runs this after construction. injectMembers throws on a null instance and then takes one
 * repository from the provider per call. The static injectMAppraiseApiRepository performs the same
 * assignment for a given provider, without the null check.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarPresenter_MembersInjector implements MembersInjector<StarPresenter> {
  private final Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider;

  public StarPresenter_MembersInjector(Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {  
    assert mAppraiseApiRepositoryProvider != null;
    this.mAppraiseApiRepositoryProvider = mAppraiseApiRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  public static MembersInjector<StarPresenter> create(Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
      return new StarPresenter_MembersInjector(mAppraiseApiRepositoryProvider);
  }

  @Override
  public void injectMembers(StarPresenter instance) {  
    // A null instance gets a described NullPointerException rather than failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again; whether repositories are shared depends on its
    // binding.
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }

  /**
   * No null check here, so a null instance fails on the assignment.
   */
  public static void injectMAppraiseApiRepository(StarPresenter instance, Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }
}
