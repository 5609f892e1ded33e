/*
 * Dagger's injector for ElePlatformDataProvider. It first runs the injector for
 * BasePlatformDataProvider, then sets mDataLayer from its provider, which needs that field to be
 * non-private.
 */
package com.nd.hy.android.elearning.view.course;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElePlatformDataProvider_MembersInjector
        implements MembersInjector<ElePlatformDataProvider> {
  private final MembersInjector<BasePlatformDataProvider> supertypeInjector;
  private final Provider<ElearningDataLayer> mDataLayerProvider;

  public ElePlatformDataProvider_MembersInjector(
      MembersInjector<BasePlatformDataProvider> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(ElePlatformDataProvider instance) {
    // A null instance fails at once, before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injection; whether the value is shared depends on the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<ElePlatformDataProvider> create(
      MembersInjector<BasePlatformDataProvider> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {
    return new ElePlatformDataProvider_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
