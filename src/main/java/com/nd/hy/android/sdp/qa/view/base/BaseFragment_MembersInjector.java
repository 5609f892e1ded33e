/*
 * Dagger MembersInjector for BaseFragment. Every injectMembers call asks the provider for a
 * DataLayer and assigns it to the protected field, which is reachable because this class shares
 * the package. A null instance raises NullPointerException.
 */
package com.nd.hy.android.sdp.qa.view.base;

import com.nd.hy.android.sdp.qa.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the provider's data layer into the protected BaseFragment field.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseFragment_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    // This check runs only when assertions are enabled.
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseFragment> create(Provider<DataLayer> mDataLayerProvider) {
      return new BaseFragment_MembersInjector(mDataLayerProvider);
  }
}
