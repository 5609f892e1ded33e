/*
 * Fills the repository field of a MineAppraisalOperatePresenter from a Provider, and the matching
 * factory runs this right after construction. injectMembers rejects a null instance and then asks
 * the provider for one repository on each call. The static injectMAppraiseApiRepository makes the
 * same assignment with a caller-given provider, but it has no null check.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineAppraisalOperatePresenter_MembersInjector implements MembersInjector<MineAppraisalOperatePresenter> {
  private final Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider;

  public MineAppraisalOperatePresenter_MembersInjector(Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {  
    // The assert only runs when assertions are enabled, so a null provider can otherwise be
    // stored.
    assert mAppraiseApiRepositoryProvider != null;
    this.mAppraiseApiRepositoryProvider = mAppraiseApiRepositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  public static MembersInjector<MineAppraisalOperatePresenter> create(Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
      return new MineAppraisalOperatePresenter_MembersInjector(mAppraiseApiRepositoryProvider);
  }

  @Override
  public void injectMembers(MineAppraisalOperatePresenter instance) {  
    // A null instance raises an explicit NullPointerException with a message instead of failing on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether presenters share one repository depends
    // on how that provider is bound.
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }

  public static void injectMAppraiseApiRepository(MineAppraisalOperatePresenter instance, Provider<AppraiseApiRepository> mAppraiseApiRepositoryProvider) {
    instance.mAppraiseApiRepository = mAppraiseApiRepositoryProvider.get();
  }
}
