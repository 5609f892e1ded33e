/*
 * Builds GamingRepository instances for Dagger. get() takes an IRemoteDataSource from its provider
 * and passes it to the constructor. It then runs the members injector on the new object. Because
 * the repository also marks mRemoteDataSource with @Inject, the injector writes that field a
 * second time from its own provider, so the field ends up holding the injector's value, not the
 * constructor's.
 */
package com.nd.sdp.android.gaming.model;

import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GamingRepository_Factory implements Factory<GamingRepository> {
  private final MembersInjector<GamingRepository> membersInjector;

  private final Provider<IRemoteDataSource> remoteDataSourceProvider;

  public GamingRepository_Factory(
      MembersInjector<GamingRepository> membersInjector,
      Provider<IRemoteDataSource> remoteDataSourceProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null provider is stored
    // and the failure shows up later, as a NullPointerException inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public GamingRepository get() {
    GamingRepository instance = new GamingRepository(remoteDataSourceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the two providers; nothing is built until get() is called, and each get() call
   * creates a new repository.
   */
  public static Factory<GamingRepository> create(
      MembersInjector<GamingRepository> membersInjector,
      Provider<IRemoteDataSource> remoteDataSourceProvider) {
    return new GamingRepository_Factory(membersInjector, remoteDataSourceProvider);
  }
}
