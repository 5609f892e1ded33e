/*
 * Implements Dagger's MembersInjector for StudyPlugin: it runs the VideoPlugin injector, then sets
 * mDataLayer from its provider. The static create method builds it.
 */
package com.nd.hy.android.elearning.support.course.plugin;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.video.VideoPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlugin_MembersInjector implements MembersInjector<StudyPlugin> {
  private final MembersInjector<VideoPlugin> supertypeInjector;
  private final Provider<ElearningDataLayer> mDataLayerProvider;

  public StudyPlugin_MembersInjector(
      MembersInjector<VideoPlugin> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {
    // These checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(StudyPlugin instance) {
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<StudyPlugin> create(MembersInjector<VideoPlugin> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {
    return new StudyPlugin_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
