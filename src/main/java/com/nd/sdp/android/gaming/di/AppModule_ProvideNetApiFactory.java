/*
 * Adapts AppModule.provideNetApi to Dagger's Factory interface so a component can wrap it in a
 * scoped provider. The factory caches nothing itself, so each get calls the module again.
 */
package com.nd.sdp.android.gaming.di;

import com.nd.sdp.android.gaming.model.remote.NetApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModule_ProvideNetApiFactory implements Factory<NetApi> {
  private final AppModule module;

  public AppModule_ProvideNetApiFactory(AppModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public NetApi get() {  
    NetApi provided = module.provideNetApi();
    // Rejects null because the provider method is not declared nullable, so a null fails at lookup
    // rather than later at a use site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NetApi> create(AppModule module) {  
    return new AppModule_ProvideNetApiFactory(module);
  }
}
