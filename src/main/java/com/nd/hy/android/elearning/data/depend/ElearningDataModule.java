/*
 * Supplies the ClientApi: a Retrofit RestAdapter pointed at PLATFORM's base URL that converts JSON
 * with Jackson and routes request failures to RetrofitErrorHandler.
 */
package com.nd.hy.android.elearning.data.depend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.common.RetrofitErrorHandler;
import com.nd.hy.android.elearning.data.config.ElePlatform;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

@dagger.Module
public class ElearningDataModule {

    /**
     * The platform the app talks to; ElearningComponent picks it from the environment.
     */
    public static ElePlatform PLATFORM = ElePlatform.RELEASE;

    @Provides
    @Singleton
    public ClientApi provideClientApi() {
        // Unknown JSON fields are skipped instead of failing deserialization, so the models only
        // need to declare the fields they use.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // PLATFORM is read when this method runs, so it must be set before the first clientApi()
        // call; the component then keeps the result.
        return new RestAdapter.Builder()
                .setEndpoint(PLATFORM.getBaseUrl())
                .setConverter(new JacksonConverter(mapper))
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(ClientApi.class);
    }
}
