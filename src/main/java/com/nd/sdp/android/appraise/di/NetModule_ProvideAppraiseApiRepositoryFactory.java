/*
 * Adapts NetModule.provideAppraiseApiRepository to Dagger's Factory interface: get returns the
 * module's result after a null check, and create is a static shortcut to the constructor.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.model.AppraiseApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the NetModule for a AppraiseApiRepository on each get; the component wraps it in a ScopedProvider.
 */
public final class NetModule_ProvideAppraiseApiRepositoryFactory implements Factory<AppraiseApiRepository> {
  private final NetModule module;

  public NetModule_ProvideAppraiseApiRepositoryFactory(NetModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppraiseApiRepository get() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(module.provideAppraiseApiRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppraiseApiRepository> create(NetModule module) {
    return new NetModule_ProvideAppraiseApiRepositoryFactory(module);
  }
}
