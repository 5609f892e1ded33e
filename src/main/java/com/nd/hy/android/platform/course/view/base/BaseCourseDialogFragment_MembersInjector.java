/*
 * Dagger members injector for BaseCourseDialogFragment. It first lets the
 * AbsRxHermesDialogFragment injector handle inherited members, then sets mDataLayer from the
 * provider. The static create method builds the same injector as the constructor.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCourseDialogFragment_MembersInjector implements MembersInjector<BaseCourseDialogFragment> {
  private final MembersInjector<AbsRxHermesDialogFragment> supertypeInjector;
  private final Provider<CourseDataLayer> mDataLayerProvider;

  public BaseCourseDialogFragment_MembersInjector(MembersInjector<AbsRxHermesDialogFragment> supertypeInjector, Provider<CourseDataLayer> mDataLayerProvider) {  
    // These non-null checks are plain assert statements, so they do nothing unless assertions are
    // enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseCourseDialogFragment instance) {
    // A null target fails fast with NullPointerException instead of reaching the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh provider lookup on every call. Instances are shared only if the provider is scoped.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseCourseDialogFragment> create(MembersInjector<AbsRxHermesDialogFragment> supertypeInjector, Provider<CourseDataLayer> mDataLayerProvider) {  
    return new BaseCourseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
