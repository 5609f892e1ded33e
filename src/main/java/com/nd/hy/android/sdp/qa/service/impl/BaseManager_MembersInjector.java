/*
 * Dagger members injector for BaseManager. It holds one provider per injected field. injectMembers
 * calls get on each provider and writes the result straight into the matching field of the given
 * instance. Whether each call yields a new or a shared object depends on how each provider is
 * scoped, not on this class. The static create method builds it with the same four providers in
 * the same order.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<WebClientApi> mWebApiProvider;
  private final Provider<MyStudyClientApi> myStudyClientApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These asserts run only when assertions are enabled, so otherwise a null provider is accepted
    // here and fails later, on the first injectMembers call.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mWebApiProvider != null;
    this.mWebApiProvider = mWebApiProvider;
    assert myStudyClientApiProvider != null;
    this.myStudyClientApiProvider = myStudyClientApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    // A null instance is rejected up front with a clear message, rather than failing at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, in field order, so injecting two managers
    // asks each provider twice.
    instance.mApi = mApiProvider.get();
    instance.mWebApi = mWebApiProvider.get();
    instance.myStudyClientApi = myStudyClientApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mWebApiProvider, myStudyClientApiProvider, mLogProvider);
  }
}
