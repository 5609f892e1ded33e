/*
 * Provides the two Retrofit service interfaces of the appraisal module, one for the API host and
 * one for the gateway host, each built by the shared retrofit helper. Because the providers are
 * @Singleton, each service is created once per component that holds this module.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.imapp.fix.ImAppFix;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Supplies the two Retrofit services of the appraisal servers. String results come back as the
 * raw body; the rest are read from JSON.
 */
@Module
public class NetModule {
    /**
     * Retrofit requires a base URL that ends with a slash, as both of these do, so that relative
     * endpoint paths resolve under it.
     */
    static final String API_BASE_URL = "http://elearning-appraise-api.example/";
    static final String GATEWAY_BASE_URL = "http://elearning-appraise-gateway.example/";

    public NetModule() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Provides
    @Singleton
    AppraiseApiRepository provideAppraiseApiRepository() {
        return retrofit(API_BASE_URL).create(AppraiseApiRepository.class);
    }

    @Provides
    @Singleton
    AppraiseGatewayRepository provideAppraiseGatewayRepository() {
        return retrofit(GATEWAY_BASE_URL).create(AppraiseGatewayRepository.class);
    }

    private static Retrofit retrofit(String baseUrl) {
        // Each call makes its own Retrofit and its own OkHttpClient, so the two services share no
        // connection pool. Converters are tried in the order they are added: scalars takes String
        // and primitive bodies first, and Gson takes everything else. The RxJava 2 adapter lets
        // service methods return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
