/*
 * A Dagger factory that calls the module's provideDataLayer on each get and refuses a null result.
 */
package com.nd.hy.android.elearning.depend;

import com.nd.hy.android.elearning.data.ElearningDataLayer;

import dagger.internal.Factory;

public final class ElearningModule_ProvideDataLayerFactory implements Factory<ElearningDataLayer> {
  private final ElearningModule module;

  public ElearningModule_ProvideDataLayerFactory(ElearningModule module) {
    // The assert only checks when assertions are enabled; otherwise a null module fails at the
    // first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ElearningDataLayer get() {
    ElearningDataLayer provided = module.provideDataLayer();
    // provideDataLayer is not marked Nullable, so a null result is rejected here instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ElearningDataLayer> create(ElearningModule module) {
    return new ElearningModule_ProvideDataLayerFactory(module);
  }
}
