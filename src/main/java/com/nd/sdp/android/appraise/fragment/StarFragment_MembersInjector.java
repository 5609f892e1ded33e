/*
 * Fills a StarFragment's presenter field from a Provider by delegating to
 * LemonMvpDiFragment_MembersInjector.injectMPresenter.
 */
package com.nd.sdp.android.appraise.fragment;

import com.nd.sdp.android.appraise.presenter.StarPresenter;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarFragment_MembersInjector implements MembersInjector<StarFragment> {
    private final Provider<StarPresenter> mPresenterProvider;

     public StarFragment_MembersInjector(Provider<StarPresenter> mPresenterProvider) {  
    // The assert checks only when JVM assertions are enabled; otherwise a null provider is stored.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StarFragment> create(Provider<StarPresenter> mPresenterProvider) {  
      return new StarFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StarFragment instance) {  
    // A null fragment fails fast with NullPointerException before the delegate is called.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    LemonMvpDiFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
