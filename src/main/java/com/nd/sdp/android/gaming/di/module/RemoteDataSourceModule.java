/*
 * Dagger module binding IRemoteDataSource to a RemoteDataSource built from a Context, which the
 * including component must be able to provide.
 */
package com.nd.sdp.android.gaming.di.module;

import android.content.Context;

import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.RemoteDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RemoteDataSourceModule {

    @Provides
    @Singleton
    IRemoteDataSource provideRemoteDataSource(Context context){
        return new RemoteDataSource(context);
    }
}
