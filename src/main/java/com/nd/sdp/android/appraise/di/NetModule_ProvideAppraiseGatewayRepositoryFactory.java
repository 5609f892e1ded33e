/*
 * Adapts NetModule.provideAppraiseGatewayRepository to Dagger's Factory interface: get hands back
 * the module's result once it passes a null check, and create wraps the constructor.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the NetModule for a AppraiseGatewayRepository on each get; the component wraps it in a ScopedProvider.
 */
public final class NetModule_ProvideAppraiseGatewayRepositoryFactory implements Factory<AppraiseGatewayRepository> {
  private final NetModule module;

  public NetModule_ProvideAppraiseGatewayRepositoryFactory(NetModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppraiseGatewayRepository get() {
    // A null from the module ends in a NullPointerException carrying this message instead of a
    // null service.
    return Preconditions.checkNotNull(module.provideAppraiseGatewayRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppraiseGatewayRepository> create(NetModule module) {
    return new NetModule_ProvideAppraiseGatewayRepositoryFactory(module);
  }
}
