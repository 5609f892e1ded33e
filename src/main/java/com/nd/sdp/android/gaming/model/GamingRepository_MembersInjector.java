/*
 * Fills the @Inject field of an already built GamingRepository. injectMembers throws a
 * NullPointerException for a null target; otherwise it writes a value from the provider into
 * mRemoteDataSource, replacing whatever the constructor stored.
 */
package com.nd.sdp.android.gaming.model;

import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GamingRepository_MembersInjector implements MembersInjector<GamingRepository> {
  private final Provider<IRemoteDataSource> mRemoteDataSourceProvider;

  public GamingRepository_MembersInjector(Provider<IRemoteDataSource> mRemoteDataSourceProvider) {
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(GamingRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so mRemoteDataSource must stay package-visible and this
    // class must stay in the same package.
    instance.mRemoteDataSource = mRemoteDataSourceProvider.get();
  }

  public static MembersInjector<GamingRepository> create(
      Provider<IRemoteDataSource> mRemoteDataSourceProvider) {
    return new GamingRepository_MembersInjector(mRemoteDataSourceProvider);
  }
}
