/*
 * Supplies CourseDataLayer.ResourceService by calling the module's provideResourceService, and
 * throws a NullPointerException when the module returns null.
 */
package com.nd.hy.android.platform.course.view.inject.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.internal.Factory;

/**
 * Factory for CourseDataLayer.ResourceService; each get() calls the module again, and only the
 * ScopedProvider wrapper in the component caches the result.
 */
public final class CourseDataLayerModule_ProvideResourceServiceFactory implements Factory<CourseDataLayer.ResourceService> {
  private final CourseDataLayerModule module;

  public CourseDataLayerModule_ProvideResourceServiceFactory(CourseDataLayerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseDataLayer.ResourceService get() {  
    CourseDataLayer.ResourceService provided = module.provideResourceService();
    // Refusing null here guarantees that the data-layer factory, which consumes this provider,
    // always receives a real service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The component wraps the result of this method in a ScopedProvider before handing it to the
   * data-layer factory.
   */
  public static Factory<CourseDataLayer.ResourceService> create(CourseDataLayerModule module) {  
    return new CourseDataLayerModule_ProvideResourceServiceFactory(module);
  }
}
