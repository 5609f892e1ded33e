/*
 * Builds a dependency graph from a CourseDataLayerModule: a resource-service provider feeds a
 * data-layer provider, and that single data-layer provider is handed to five members injectors.
 * Callers get an instance only through builder() or create(). The private constructor runs
 * initialize once, so every inject method forwards to an injector that is already set. Because the
 * providers are instance fields, two components built separately each hold their own data layer.
 */
package com.nd.hy.android.platform.course.view.inject;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity_MembersInjector;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment_MembersInjector;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment_MembersInjector;
import com.nd.hy.android.platform.course.view.download.StudyDocumentRepositoryHandler;
import com.nd.hy.android.platform.course.view.download.StudyDocumentRepositoryHandler_MembersInjector;
import com.nd.hy.android.platform.course.view.download.StudyVideoRepositoryHandler;
import com.nd.hy.android.platform.course.view.download.StudyVideoRepositoryHandler_MembersInjector;
import com.nd.hy.android.platform.course.view.inject.module.CourseDataLayerModule;
import com.nd.hy.android.platform.course.view.inject.module.CourseDataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.platform.course.view.inject.module.CourseDataLayerModule_ProvideResourceServiceFactory;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * There is one injector per target type, and all five share provideDataLayerProvider. Each field
   * is only non-null after initialize has run inside the constructor.
   */
  private MembersInjector<BaseCourseActivity> baseCourseActivityMembersInjector;
  private MembersInjector<BaseCourseFragment> baseCourseFragmentMembersInjector;
  private MembersInjector<BaseCourseDialogFragment> baseCourseDialogFragmentMembersInjector;
  private MembersInjector<StudyVideoRepositoryHandler> studyVideoRepositoryHandlerMembersInjector;
  private MembersInjector<StudyDocumentRepositoryHandler>
      studyDocumentRepositoryHandlerMembersInjector;
  private Provider<CourseDataLayer.ResourceService> provideResourceServiceProvider;
  /**
   * Calling get() on this first pulls from provideResourceServiceProvider, so the first injection
   * builds the service and then the data layer.
   */
  private Provider<CourseDataLayer> provideDataLayerProvider;

  private DaggerProAppComponent(Builder builder) {  
    // builder() and build() are the only paths here, and build() always passes its own non-null
    // builder. The assert is checked only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ProAppComponent create() {  
    // No module is set on this path, so build() falls back to a freshly constructed
    // CourseDataLayerModule.
    return builder().build();
  }

  /**
   * Order matters: the data-layer provider takes the resource-service provider, so that one must
   * exist first. ScopedProvider wraps both, so each component builds at most one of each and every
   * injector shares that instance.
   */
  private void initialize(final Builder builder) {  
    this.provideResourceServiceProvider = ScopedProvider.create(CourseDataLayerModule_ProvideResourceServiceFactory.create(builder.courseDataLayerModule));
    this.provideDataLayerProvider = ScopedProvider.create(CourseDataLayerModule_ProvideDataLayerFactory.create(builder.courseDataLayerModule, provideResourceServiceProvider));
    // MembersInjectors.noOp() is the supertype injector, so nothing is injected from superclasses.
    // Only the members each target class declares receive the data layer.
    this.baseCourseActivityMembersInjector = BaseCourseActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseCourseFragmentMembersInjector = BaseCourseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseCourseDialogFragmentMembersInjector = BaseCourseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.studyVideoRepositoryHandlerMembersInjector = StudyVideoRepositoryHandler_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.studyDocumentRepositoryHandlerMembersInjector = StudyDocumentRepositoryHandler_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseCourseActivity target) {  
    // Injection calls provideDataLayerProvider.get(). The first call in a component builds the
    // service and the data layer, and later calls reuse both.
    baseCourseActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseCourseFragment target) {  
    baseCourseFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseCourseDialogFragment target) {  
    baseCourseDialogFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(StudyVideoRepositoryHandler target) {  
    studyVideoRepositoryHandlerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(StudyDocumentRepositoryHandler target) {  
    studyDocumentRepositoryHandlerMembersInjector.injectMembers(target);
  }

  /**
   * Setting a module is optional, but passing null to the setter fails at once rather than at
   * build().
   */
  public static final class Builder {
    private CourseDataLayerModule courseDataLayerModule;
    
    private Builder() {  
    }

    public ProAppComponent build() {  
      // A null module here means the setter was never called, which is always the case when
      // create() is used.
      if (courseDataLayerModule == null) {
        this.courseDataLayerModule = new CourseDataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Returns this so calls can be chained. Calling it twice keeps only the last module.
     */
    public Builder courseDataLayerModule(CourseDataLayerModule courseDataLayerModule) {  
      if (courseDataLayerModule == null) {
        throw new NullPointerException("courseDataLayerModule");
      }
      this.courseDataLayerModule = courseDataLayerModule;
      return this;
    }
  }
}
