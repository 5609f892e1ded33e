/*
 * Dagger members injector for BaseCourseFragment. It chains to the AbsRxHermesFragment injector
 * for inherited members and then assigns mDataLayer from the provider. create is a static factory
 * equivalent to calling the constructor.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCourseFragment_MembersInjector implements MembersInjector<BaseCourseFragment> {
  private final MembersInjector<AbsRxHermesFragment> supertypeInjector;
  private final Provider<CourseDataLayer> mDataLayerProvider;

  public BaseCourseFragment_MembersInjector(MembersInjector<AbsRxHermesFragment> supertypeInjector, Provider<CourseDataLayer> mDataLayerProvider) {  
    // These are assert statements, which are skipped when assertions are disabled, as they usually
    // are on Android.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseCourseFragment instance) {
    // An explicit null check, so injection never starts on a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Superclass members are injected first. Then the data layer is taken from the provider and
    // assigned to the field directly.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseCourseFragment> create(MembersInjector<AbsRxHermesFragment> supertypeInjector, Provider<CourseDataLayer> mDataLayerProvider) {  
    return new BaseCourseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
