/*
 * A dagger factory for SharedPreferences. Each get calls AppModule afresh and turns a null result
 * into a NullPointerException.
 */
package com.nd.sdp.android.gaming.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here, so any reuse of the instance depends on the module.
    SharedPreferences provided = module.provideSharedPreferences();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesFactory(module);
  }
}
