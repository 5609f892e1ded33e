/*
 * Dagger members injector for AppraisalListFragment. It stores a provider of
 * AppraisalListPresenter, and injectMembers forwards the fragment and that provider to
 * LemonMvpDiFragment_MembersInjector.injectMPresenter. The static create factory is equivalent to
 * the constructor.
 */
package com.nd.sdp.android.appraise.fragment;

import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiFragment_MembersInjector;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppraisalListFragment_MembersInjector implements MembersInjector<AppraisalListFragment> {
  /**
   * Stored unresolved; a presenter is obtained only when the delegate asks the provider.
   */
  private final Provider<AppraisalListPresenter> mPresenterProvider;

  /**
   * With assertions disabled, this check does not run and a null provider is kept as given.
   */
  public AppraisalListFragment_MembersInjector(Provider<AppraisalListPresenter> mPresenterProvider) {  assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if(Boolean.FALSE){System.out.println(ImAppFix.class);}
  }

  public static MembersInjector<AppraisalListFragment> create(Provider<AppraisalListPresenter> mPresenterProvider) {  return new AppraisalListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AppraisalListFragment instance) {  if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the presenter is injected here; this injector supplies no other members.
    LemonMvpDiFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
