/*
 * Implements the production component by wiring scoped providers from AppModule and
 * RemoteDataSourceModule. The Builder collects the modules, initialize links the providers in
 * dependency order, and the accessor and inject methods then read from those providers. Because
 * each provider is wrapped in ScopedProvider, one component instance returns the same
 * SharedPreferences, remote data source and repository on every call.
 */
package com.nd.sdp.android.gaming.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.android.gaming.di.module.RemoteDataSourceModule;
import com.nd.sdp.android.gaming.di.module.RemoteDataSourceModule_ProvideRemoteDataSourceFactory;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.model.GamingRepository_Factory;
import com.nd.sdp.android.gaming.model.GamingRepository_MembersInjector;
import com.nd.sdp.android.gaming.model.remote.FakeRemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.NetApi;
import com.nd.sdp.android.gaming.model.remote.RemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.RemoteDataSource_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  
  /**
   * Only the remote data source provider consumes this; the component interface does not expose
   * it.
   */
  private Provider<Context> provideContextProvider;
  
  private Provider<IRemoteDataSource> provideRemoteDataSourceProvider;
  
  private MembersInjector<GamingRepository> gamingRepositoryMembersInjector;
  
  private Provider<GamingRepository> gamingRepositoryProvider;
  
  private MembersInjector<RemoteDataSource> remoteDataSourceMembersInjector;
  
  private Provider<NetApi> provideNetApiProvider;
  
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Order matters here. Each provider is created after the providers it takes: the context before
   * the remote data source, which comes before the repository injector and factory. Moving a line
   * earlier would hand a still-null field to the factory.
   */
  private void initialize(final Builder builder) {  
    this.provideSharedPreferencesProvider = ScopedProvider.create(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));
    this.provideContextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideRemoteDataSourceProvider = ScopedProvider.create(RemoteDataSourceModule_ProvideRemoteDataSourceFactory.create(builder.remoteDataSourceModule, provideContextProvider));
    // The repository receives the same scoped data source twice, once through its constructor
    // factory and once through member injection.
    this.gamingRepositoryMembersInjector = GamingRepository_MembersInjector.create(provideRemoteDataSourceProvider);
    this.gamingRepositoryProvider = ScopedProvider.create(GamingRepository_Factory.create(gamingRepositoryMembersInjector, provideRemoteDataSourceProvider));
    // NetApi is wired only for filling a RemoteDataSource through inject. Nothing in this graph
    // builds a RemoteDataSource from it.
    this.provideNetApiProvider = ScopedProvider.create(AppModule_ProvideNetApiFactory.create(builder.appModule));
    this.remoteDataSourceMembersInjector = RemoteDataSource_MembersInjector.create(provideNetApiProvider);
  }

  @Override
  public SharedPreferences sharedPreferences() {  
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public GamingRepository demoRepository() {  
    return gamingRepositoryProvider.get();
  }

  @Override
  public void inject(RemoteDataSource dataSource) {  
    remoteDataSourceMembersInjector.injectMembers(dataSource);
  }

  @Override
  public void inject(FakeRemoteDataSource dataSource) {  
    // The no-op injector leaves the object unchanged.
    MembersInjectors.<FakeRemoteDataSource>noOp().injectMembers(dataSource);
  }

  public static final class Builder {
    private AppModule appModule;
    
    private RemoteDataSourceModule remoteDataSourceModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * appModule is mandatory because it carries the context. A missing RemoteDataSourceModule is
     * replaced by a default instance.
     */
    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (remoteDataSourceModule == null) {
        this.remoteDataSourceModule = new RemoteDataSourceModule();
      }
      return new DaggerAppComponent(this);
    }
    
    /**
     * Rejects null at once, so the error appears at the call that passed it rather than later in
     * build. Calling this twice keeps the last module.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
    
    public Builder remoteDataSourceModule(RemoteDataSourceModule remoteDataSourceModule) {  
      if (remoteDataSourceModule == null) {
        throw new NullPointerException("remoteDataSourceModule");
      }
      this.remoteDataSourceModule = remoteDataSourceModule;
      return this;
    }
  }
}
