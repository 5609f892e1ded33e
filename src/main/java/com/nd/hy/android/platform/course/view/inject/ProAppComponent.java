package com.nd.hy.android.platform.course.view.inject;

import com.nd.hy.android.platform.course.view.inject.module.CourseDataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app's {@link AppComponent}, built by Dagger over {@link CourseDataLayerModule}.
 */
@Singleton
@Component(modules = CourseDataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
