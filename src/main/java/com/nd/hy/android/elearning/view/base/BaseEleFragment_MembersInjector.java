/*
 * Injects a BaseEleFragment's data-layer field. It first runs the superclass injector for
 * AbsRxHermesFragment, then assigns the ElearningDataLayer from the provider to mDataLayer.
 * Instances come from the static create factory.
 */
package com.nd.hy.android.elearning.view.base;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseEleFragment_MembersInjector
        implements MembersInjector<BaseEleFragment> {
  private final MembersInjector<AbsRxHermesFragment> supertypeInjector;
  private final Provider<ElearningDataLayer> mDataLayerProvider;

  public BaseEleFragment_MembersInjector(
      MembersInjector<AbsRxHermesFragment> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null dependency is stored
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseEleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled first, then the fragment's own data-layer field.
    supertypeInjector.injectMembers(instance);
    // A provider lookup happens on every injection. Sharing across fragments is decided by the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseEleFragment> create(
      MembersInjector<AbsRxHermesFragment> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {
    return new BaseEleFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
