/*
 * Fills the two injectable fields of a BaseManager from Dagger providers. create or the
 * constructor keeps one provider for the platform API and one for the Retrofit log. Each
 * injectMembers call then takes a value from each provider and assigns mApi and then mLog.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.PlatformResourceApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<PlatformResourceApi> mApiProvider;

  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<PlatformResourceApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // A null instance is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mApi = mApiProvider.get();  
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<PlatformResourceApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
