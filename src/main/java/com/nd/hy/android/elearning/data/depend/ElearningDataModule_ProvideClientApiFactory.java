/*
 * Wraps ElearningDataModule.provideClientApi as a Dagger Factory. Each get() calls the module
 * again and so builds a new ClientApi, and a null result raises NullPointerException.
 * DaggerProEleDataComponent puts this factory behind a ScopedProvider to keep only one client.
 */
package com.nd.hy.android.elearning.data.depend;

import com.nd.hy.android.elearning.data.client.ClientApi;

import dagger.internal.Factory;

public final class ElearningDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final ElearningDataModule module;

  public ElearningDataModule_ProvideClientApiFactory(ElearningDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ClientApi get() {
    ClientApi provided = module.provideClientApi();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(ElearningDataModule module) {
    return new ElearningDataModule_ProvideClientApiFactory(module);
  }
}
