/*
 * Dagger MembersInjector for BaseDialogFragment. Every injectMembers call asks the provider for a
 * DataLayer and writes it straight into the protected field, which this class can reach because it
 * shares the package. A null instance is rejected with NullPointerException.
 */
package com.nd.hy.android.sdp.qa.view.base;

import com.nd.hy.android.sdp.qa.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the provider's data layer into the protected BaseDialogFragment field.
 */
public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    // This check runs only when assertions are enabled.
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseDialogFragment> create(Provider<DataLayer> mDataLayerProvider) {
      return new BaseDialogFragment_MembersInjector(mDataLayerProvider);
  }
}
