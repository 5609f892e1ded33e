/*
 * Wraps AppModule.provideObjectMapper as a Dagger Factory. The factory holds no instance, so each
 * get asks the module, which builds a new ObjectMapper.
 */
package com.nd.sdp.android.gaming.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final AppModule module;

  public AppModule_ProvideObjectMapperFactory(AppModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ObjectMapper get() {  
    ObjectMapper provided = module.provideObjectMapper();
    // A null from the module becomes an immediate NullPointerException, since the provider method
    // is not marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that builds the factory around a given module instance.
   */
  public static Factory<ObjectMapper> create(AppModule module) {  
    return new AppModule_ProvideObjectMapperFactory(module);
  }
}
