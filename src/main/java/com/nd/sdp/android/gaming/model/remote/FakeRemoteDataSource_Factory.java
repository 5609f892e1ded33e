package com.nd.sdp.android.gaming.model.remote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Stateless, so one shared enum instance serves every request; each get() still builds a new data
 * source.
 */
public enum FakeRemoteDataSource_Factory implements Factory<FakeRemoteDataSource> {
  INSTANCE;

  FakeRemoteDataSource_Factory() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public FakeRemoteDataSource get() {  
    return new FakeRemoteDataSource();
  }

  public static Factory<FakeRemoteDataSource> create() {
    return INSTANCE;
  }
}
