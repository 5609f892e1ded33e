/*
 * Implements ElearningDataComponent. builder().build() fills in a default ElearningDataModule, and
 * initialize wraps the module's ClientApi factory in a ScopedProvider. As a result, clientApi()
 * builds the client on its first call and returns that same instance afterwards for this
 * component.
 */
package com.nd.hy.android.elearning.data.depend;

import com.nd.hy.android.elearning.data.client.ClientApi;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProEleDataComponent implements ElearningDataComponent {
  private Provider<ClientApi> provideClientApiProvider;

  private DaggerProEleDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideClientApiProvider = ScopedProvider.create(ElearningDataModule_ProvideClientApiFactory.create(builder.elearningDataModule));
  }

  @Override
  public ClientApi clientApi() {
    return provideClientApiProvider.get();
  }

  public static final class Builder {
    private ElearningDataModule elearningDataModule;

    private Builder() {
    }

    public ElearningDataComponent build() {
      // The Builder has no module setter, so build always creates a fresh ElearningDataModule.
      if (elearningDataModule == null) {
        this.elearningDataModule = new ElearningDataModule();
      }
      return new DaggerProEleDataComponent(this);
    }
  }
}
