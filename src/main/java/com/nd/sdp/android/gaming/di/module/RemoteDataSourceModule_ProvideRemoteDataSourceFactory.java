/*
 * A dagger factory for IRemoteDataSource. Each get takes a Context from its provider, passes it to
 * the module, and rejects a null result.
 */
package com.nd.sdp.android.gaming.di.module;

import android.content.Context;

import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSourceModule_ProvideRemoteDataSourceFactory
        implements Factory<IRemoteDataSource> {
  private final RemoteDataSourceModule module;

  private final Provider<Context> contextProvider;

  public RemoteDataSourceModule_ProvideRemoteDataSourceFactory(RemoteDataSourceModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    // Like the module check, this runs only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IRemoteDataSource get() {
    // The context is fetched anew on every get, and the module's result is not cached, so each
    // call may build a new data source.
    IRemoteDataSource provided = module.provideRemoteDataSource(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IRemoteDataSource> create(RemoteDataSourceModule module,
      Provider<Context> contextProvider) {
    return new RemoteDataSourceModule_ProvideRemoteDataSourceFactory(module, contextProvider);
  }
}
