/*
 * Supplies CourseDataLayer by passing a service taken from the given provider into the module's
 * provideDataLayer. A null result is rejected with a NullPointerException instead of being
 * returned.
 */
package com.nd.hy.android.platform.course.view.inject.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for CourseDataLayer that asks the resource-service provider on every get(); with the
 * ScopedProvider from the component, all calls get one shared service.
 */
public final class CourseDataLayerModule_ProvideDataLayerFactory implements Factory<CourseDataLayer> {
  private final CourseDataLayerModule module;
  private final Provider<CourseDataLayer.ResourceService> resourceServiceProvider;

  public CourseDataLayerModule_ProvideDataLayerFactory(CourseDataLayerModule module, Provider<CourseDataLayer.ResourceService> resourceServiceProvider) {  
    assert module != null;
    this.module = module;
    assert resourceServiceProvider != null;
    this.resourceServiceProvider = resourceServiceProvider;
  }

  @Override
  public CourseDataLayer get() {  
    // The service provider is called before the module, so an exception thrown while building the
    // service propagates out of this get().
    CourseDataLayer provided = module.provideDataLayer(resourceServiceProvider.get());
    // Turning null into an exception here means that every injected data-layer field receives a
    // non-null value.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The component uses this static method, and it behaves the same as the public constructor.
   */
  public static Factory<CourseDataLayer> create(CourseDataLayerModule module, Provider<CourseDataLayer.ResourceService> resourceServiceProvider) {  
    return new CourseDataLayerModule_ProvideDataLayerFactory(module, resourceServiceProvider);
  }
}
