/*
 * The Dagger component built from ElearningModule; Singleton scope keeps one data layer per
 * component.
 */
package com.nd.hy.android.elearning.depend;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = ElearningModule.class)
public interface ProElearningModule extends ElearningComponent {
}
