/*
 * Dagger module that binds IRemoteDataSource to a FakeRemoteDataSource; the provider needs no
 * dependencies, and @Singleton keeps a single instance per component.
 */
package com.nd.sdp.android.gaming.di.module;

import com.nd.sdp.android.gaming.model.remote.FakeRemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FakeRemoteDataSourceModule {

    /**
     * 提供IRemoteDataSource的实现对象
     * @return IRemoteDataSource实现对象
     */
    @Provides
    @Singleton
    IRemoteDataSource provideRemoteDataSource() {
        return new FakeRemoteDataSource();
    }
}
