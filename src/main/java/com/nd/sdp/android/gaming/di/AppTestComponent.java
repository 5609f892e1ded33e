/*
 * Test graph that keeps every method of AppComponent but swaps the real remote data source module
 * for FakeRemoteDataSourceModule.
 */
package com.nd.sdp.android.gaming.di;

import com.nd.sdp.android.gaming.di.module.FakeRemoteDataSourceModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
        AppModule.class,
        FakeRemoteDataSourceModule.class
    }
)
public interface AppTestComponent extends AppComponent {
}
