/*
 * Adapts FakeRemoteDataSourceModule.provideRemoteDataSource to Dagger's Factory interface. Each
 * get() call goes back to the module and returns what it built, and a null result becomes a
 * NullPointerException.
 */
package com.nd.sdp.android.gaming.di.module;

import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;

import dagger.internal.Factory;

public final class FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory
        implements Factory<IRemoteDataSource> {
  private final FakeRemoteDataSourceModule module;

  public FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory(
      FakeRemoteDataSourceModule module) {
    // The assert only runs when the JVM has assertions enabled; otherwise a null module is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IRemoteDataSource get() {
    IRemoteDataSource provided = module.provideRemoteDataSource();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IRemoteDataSource> create(FakeRemoteDataSourceModule module) {
    return new FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory(module);
  }
}
