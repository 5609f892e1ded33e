/*
 * Dagger members injector for CsSharePlugin: it runs the injector for the AbsCsPlugin supertype
 * first and then sets the public mDataLayer field from its provider. The static create method
 * builds one from those two dependencies.
 */
package com.nd.hy.android.elearning.view.course.plugin;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CsSharePlugin_MembersInjector implements MembersInjector<CsSharePlugin> {
  private final MembersInjector<AbsCsPlugin> supertypeInjector;
  private final Provider<ElearningDataLayer> mDataLayerProvider;

  public CsSharePlugin_MembersInjector(
      MembersInjector<AbsCsPlugin> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(CsSharePlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<CsSharePlugin> create(
      MembersInjector<AbsCsPlugin> supertypeInjector,
      Provider<ElearningDataLayer> mDataLayerProvider) {  
    return new CsSharePlugin_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
