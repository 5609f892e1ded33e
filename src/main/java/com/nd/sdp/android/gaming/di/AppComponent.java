/*
 * Declares the Dagger singleton component built from AppModule and RemoteDataSourceModule. It
 * exposes the shared preferences and the repository, and it fills the injectable members of remote
 * data source objects that callers construct themselves.
 */
package com.nd.sdp.android.gaming.di;

import android.content.SharedPreferences;

import com.nd.sdp.android.gaming.di.module.RemoteDataSourceModule;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.model.remote.FakeRemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.RemoteDataSource;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
        AppModule.class,
        RemoteDataSourceModule.class
    }
)
public interface AppComponent {

    SharedPreferences sharedPreferences();

    GamingRepository demoRepository();

    // Populates fields of an existing RemoteDataSource; it never creates one.
    void inject(RemoteDataSource dataSource);

    void inject(FakeRemoteDataSource dataSource);
}
