package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StudyVideoRepositoryHandler. injectMembers fills the
 * AbsStudyRepositoryHandler fields through the supertype injector, then sets mCourseDataLayer from
 * its provider. create builds the injector, and the constructor checks its arguments only with
 * assert.
 */
public final class StudyVideoRepositoryHandler_MembersInjector implements MembersInjector<StudyVideoRepositoryHandler> {
  private final MembersInjector<AbsStudyRepositoryHandler> supertypeInjector;
  private final Provider<CourseDataLayer> mCourseDataLayerProvider;

  public StudyVideoRepositoryHandler_MembersInjector(
      MembersInjector<AbsStudyRepositoryHandler> supertypeInjector,
      Provider<CourseDataLayer> mCourseDataLayerProvider) {
    // These checks run only when Java assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCourseDataLayerProvider != null;
    this.mCourseDataLayerProvider = mCourseDataLayerProvider;
  }

  @Override
  public void injectMembers(StudyVideoRepositoryHandler instance) {
    // A null instance fails immediately, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection; whether the same data layer is shared depends on the
    // provider's scope.
    instance.mCourseDataLayer = mCourseDataLayerProvider.get();
  }

  public static MembersInjector<StudyVideoRepositoryHandler> create(
      MembersInjector<AbsStudyRepositoryHandler> supertypeInjector,
      Provider<CourseDataLayer> mCourseDataLayerProvider) {
    return new StudyVideoRepositoryHandler_MembersInjector(supertypeInjector, mCourseDataLayerProvider);
  }
}
