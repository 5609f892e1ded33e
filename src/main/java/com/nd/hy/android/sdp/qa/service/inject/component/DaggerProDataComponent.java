/*
 * Builds the data component. There are four scoped providers, one for each API and one for the
 * log, all drawn from a DataClientModule, and together they feed a single injector for
 * BaseManager. Each API, with the RestAdapter behind it, is created on the first injection. After
 * that it is shared by every manager injected from this component. Building a second component
 * gives a second set.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Component giving every BaseManager one shared instance of each API and of the log; build it
 * with builder().
 */
public final class DaggerProDataComponent implements DataComponent {
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<WebClientApi> provideWebClientApiProvider;
  private Provider<MyStudyClientApi> provideMyStudyClientApiProvider;
  private Provider<RestAdapter.Log> provideLogProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private DaggerProDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each provider wraps one module method, and ScopedProvider keeps its first result.
    this.provideClientApiProvider = ScopedProvider.create(new Factory<ClientApi>() {
      @Override
      public ClientApi get() {
        return builder.dataClientModule.provideClientApi();
      }
    });
    this.provideWebClientApiProvider = ScopedProvider.create(new Factory<WebClientApi>() {
      @Override
      public WebClientApi get() {
        return builder.dataClientModule.provideWebClientApi();
      }
    });
    this.provideMyStudyClientApiProvider = ScopedProvider.create(new Factory<MyStudyClientApi>() {
      @Override
      public MyStudyClientApi get() {
        return builder.dataClientModule.provideMyStudyClientApi();
      }
    });
    this.provideLogProvider = ScopedProvider.create(new Factory<RestAdapter.Log>() {
      @Override
      public RestAdapter.Log get() {
        return builder.dataClientModule.provideLog();
      }
    });
    // The injector receives the providers in this order: client, web, my-study, log.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideWebClientApiProvider, provideMyStudyClientApiProvider, provideLogProvider);
  }

  @Override
  public void inject(BaseManager manager) {
    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {
    }

    public DataComponent build() {
      // With no setter on Builder, the module here is always a new DataClientModule.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
  }
}
