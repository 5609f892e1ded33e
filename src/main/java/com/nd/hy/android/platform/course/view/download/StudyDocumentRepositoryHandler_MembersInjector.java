/*
 * Dagger members injector for StudyDocumentRepositoryHandler. injectMembers first runs the
 * injector for the AbsStudyRepositoryHandler fields, then assigns mCourseDataLayer from its
 * provider. create is the static factory, and the constructor checks its arguments only through
 * assert.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyDocumentRepositoryHandler_MembersInjector implements MembersInjector<StudyDocumentRepositoryHandler> {
  private final MembersInjector<AbsStudyRepositoryHandler> supertypeInjector;
  private final Provider<CourseDataLayer> mCourseDataLayerProvider;

  public StudyDocumentRepositoryHandler_MembersInjector(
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
  public void injectMembers(StudyDocumentRepositoryHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled before this class's own field, matching the order of the
    // class hierarchy.
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection; whether instances are shared depends on the provider's
    // scope.
    instance.mCourseDataLayer = mCourseDataLayerProvider.get();
  }

  public static MembersInjector<StudyDocumentRepositoryHandler> create(
      MembersInjector<AbsStudyRepositoryHandler> supertypeInjector,
      Provider<CourseDataLayer> mCourseDataLayerProvider) {
    return new StudyDocumentRepositoryHandler_MembersInjector(supertypeInjector, mCourseDataLayerProvider);
  }
}
