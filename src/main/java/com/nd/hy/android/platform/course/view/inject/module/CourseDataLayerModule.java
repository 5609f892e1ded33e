/*
 * Dagger bindings for the course data layer: one ResourceService, a ResourceManager passed through
 * CourseDataLayerManager.inject, and one CourseDataLayer built on that service. @Singleton scopes
 * both to the component, so every class it injects shares the same instances.
 */
package com.nd.hy.android.platform.course.view.inject.module;

import com.nd.hy.android.platform.course.data.CourseDataLayerManager;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the course data layer and its services.
 */
@Module
public class CourseDataLayerModule {

    @Provides
    @Singleton
    CourseDataLayer.ResourceService provideResourceService() {
        return CourseDataLayerManager.inject(new ResourceManager());
    }

    @Provides
    @Singleton
    CourseDataLayer provideDataLayer(CourseDataLayer.ResourceService resourceService) {
        return new CourseDataLayer(resourceService);
    }
}
