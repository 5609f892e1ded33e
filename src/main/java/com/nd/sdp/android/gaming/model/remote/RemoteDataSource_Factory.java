/*
 * Builds RemoteDataSource for Dagger. Each get() asks the context provider for a Context,
 * constructs a new instance, and then runs the members injector on it. Because the constructor
 * already injects through the app component, the injector's assignment of mNetApi is the one that
 * remains.
 */
package com.nd.sdp.android.gaming.model.remote;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final MembersInjector<RemoteDataSource> membersInjector;
  private final Provider<Context> contextProvider;

  public RemoteDataSource_Factory(MembersInjector<RemoteDataSource> membersInjector, Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored as
    // is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RemoteDataSource get() {  
    RemoteDataSource instance = new RemoteDataSource(contextProvider.get());
    // This runs after the constructor, so the field values it sets overwrite those set during
    // construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RemoteDataSource> create(MembersInjector<RemoteDataSource> membersInjector, Provider<Context> contextProvider) {  
    // Each call returns a new factory; no factory is shared between callers.
    return new RemoteDataSource_Factory(membersInjector, contextProvider);
  }
}
