/*
 * Assigns RemoteDataSource.mNetApi from a NetApi provider, so Dagger can apply it to instances it
 * has already constructed.
 */
package com.nd.sdp.android.gaming.model.remote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteDataSource_MembersInjector implements MembersInjector<RemoteDataSource> {
  private final Provider<NetApi> mNetApiProvider;

  public RemoteDataSource_MembersInjector(Provider<NetApi> mNetApiProvider) {  
    assert mNetApiProvider != null;
    this.mNetApiProvider = mNetApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(RemoteDataSource instance) {  
    // Rejects null before the field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call, so whether instances share one NetApi depends on that
    // provider's scope.
    instance.mNetApi = mNetApiProvider.get();
  }

  public static MembersInjector<RemoteDataSource> create(Provider<NetApi> mNetApiProvider) {  
    return new RemoteDataSource_MembersInjector(mNetApiProvider);
  }
}
