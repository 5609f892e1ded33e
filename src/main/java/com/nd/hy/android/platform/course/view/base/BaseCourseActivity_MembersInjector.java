/*
 * Dagger members injector for BaseCourseActivity. It runs the superclass injector first and then
 * fills mDataLayer from its provider. Each injectMembers call asks the provider again, so whether
 * instances are shared depends on that provider's scope.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCourseActivity_MembersInjector implements MembersInjector<BaseCourseActivity> {
  private final MembersInjector<AbsRxCompatActivity> supertypeInjector;
  private final Provider<CourseDataLayer> mDataLayerProvider;

  public BaseCourseActivity_MembersInjector(MembersInjector<AbsRxCompatActivity> supertypeInjector, Provider<CourseDataLayer> mDataLayerProvider) {  
    // These checks only run when Java assertions are enabled. Otherwise a null argument is
    // accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseCourseActivity instance) {
    // A null instance is rejected before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the package-private field directly, which only works because this class is in the
    // same package.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseCourseActivity> create(MembersInjector<AbsRxCompatActivity> supertypeInjector, Provider<CourseDataLayer> mDataLayerProvider) {  
    return new BaseCourseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
