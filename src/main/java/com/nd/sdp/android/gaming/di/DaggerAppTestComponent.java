/*
 * Implements the test component with the same wiring as the production one, except that the remote
 * data source comes from FakeRemoteDataSourceModule, which takes no context. The Builder gathers
 * the modules, initialize links the scoped providers in dependency order, and the public methods
 * read from them. As a result, one component instance returns the same repository and data source
 * on every call.
 */
package com.nd.sdp.android.gaming.di;

import android.content.SharedPreferences;

import com.nd.sdp.android.gaming.di.module.FakeRemoteDataSourceModule;
import com.nd.sdp.android.gaming.di.module.FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory;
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

public final class DaggerAppTestComponent implements AppTestComponent {
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  
  /**
   * Unlike the production graph, nothing feeds a context into this provider, so this component
   * holds no context provider at all.
   */
  private Provider<IRemoteDataSource> provideRemoteDataSourceProvider;
  
  private MembersInjector<GamingRepository> gamingRepositoryMembersInjector;
  
  private Provider<GamingRepository> gamingRepositoryProvider;
  
  private MembersInjector<RemoteDataSource> remoteDataSourceMembersInjector;
  
  private Provider<NetApi> provideNetApiProvider;
  
  private DaggerAppTestComponent(Builder builder) {  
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
   * The data source provider must exist before the repository injector and factory that take it;
   * otherwise they would capture null fields.
   */
  private void initialize(final Builder builder) {  
    this.provideSharedPreferencesProvider = ScopedProvider.create(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));
    this.provideRemoteDataSourceProvider = ScopedProvider.create(FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory.create(builder.fakeRemoteDataSourceModule));
    this.gamingRepositoryMembersInjector = GamingRepository_MembersInjector.create(provideRemoteDataSourceProvider);
    this.gamingRepositoryProvider = ScopedProvider.create(GamingRepository_Factory.create(gamingRepositoryMembersInjector, provideRemoteDataSourceProvider));
    // NetApi still comes from AppModule, so injecting a real RemoteDataSource keeps working in
    // test mode.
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
    // Fills the RemoteDataSource's injectable members from the component's single scoped NetApi.
    remoteDataSourceMembersInjector.injectMembers(dataSource);
  }

  @Override
  public void inject(FakeRemoteDataSource dataSource) {  
    // No-op, so the fake object passes through untouched.
    MembersInjectors.<FakeRemoteDataSource>noOp().injectMembers(dataSource);
  }

  public static final class Builder {
    private AppModule appModule;
    
    private FakeRemoteDataSourceModule fakeRemoteDataSourceModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * Throws IllegalStateException when appModule was never set. The fake module is created here
     * if the caller supplied none.
     */
    public AppTestComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (fakeRemoteDataSourceModule == null) {
        this.fakeRemoteDataSourceModule = new FakeRemoteDataSourceModule();
      }
      return new DaggerAppTestComponent(this);
    }
    
    /**
     * Rejects null immediately, and a second call replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
    
    /**
     * Lets a test supply its own fake module instead of the default instance that build would
     * create.
     */
    public Builder fakeRemoteDataSourceModule(FakeRemoteDataSourceModule fakeRemoteDataSourceModule) {  
      if (fakeRemoteDataSourceModule == null) {
        throw new NullPointerException("fakeRemoteDataSourceModule");
      }
      this.fakeRemoteDataSourceModule = fakeRemoteDataSourceModule;
      return this;
    }
  }
}
