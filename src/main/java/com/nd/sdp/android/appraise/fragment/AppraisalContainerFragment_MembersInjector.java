/*
 * Dagger members injector for AppraisalContainerFragment. It keeps a provider of
 * AppraisalContainerPresenter and, on injectMembers, passes the fragment and that provider to
 * LemonMvpDiFragment_MembersInjector.injectMPresenter. The static create factory does the same as
 * calling the constructor.
 */
package com.nd.sdp.android.appraise.fragment;

import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiFragment_MembersInjector;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppraisalContainerFragment_MembersInjector implements MembersInjector<AppraisalContainerFragment> {
  /**
   * The provider itself is kept, not a presenter, so no presenter is built until injection
   * delegates.
   */
  private final Provider<AppraisalContainerPresenter> mPresenterProvider;

  /**
   * The assert only checks when assertions are enabled; otherwise a null provider is stored
   * without any check.
   */
  public AppraisalContainerFragment_MembersInjector(Provider<AppraisalContainerPresenter> mPresenterProvider) {  assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if(Boolean.FALSE){System.out.println(ImAppFix.class);}
  }

  public static MembersInjector<AppraisalContainerFragment> create(Provider<AppraisalContainerPresenter> mPresenterProvider) {  return new AppraisalContainerFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AppraisalContainerFragment instance) {  if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is handed on unresolved, so the delegate decides when get() is called.
    LemonMvpDiFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
