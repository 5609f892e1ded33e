/*
 * Supplies app-wide objects to both components: the application context, a private
 * SharedPreferences file, an ObjectMapper and a NetApi. Every provider is singleton-scoped, so one
 * component hands out the same instance each time.
 */
package com.nd.sdp.android.gaming.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.gaming.model.remote.NetApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class AppModule {

    private final Context mContext;

    /**
     * Both the production graph and the test graph include this module, so they read and write
     * this same preferences file.
     */
    private String PREF_NAME = "gaming_test_prefs";

    public AppModule(Context context) {
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides @Singleton Context provideContext() {
        return mContext;
    }

    @Provides @Singleton SharedPreferences provideSharedPreferences() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Provides @Singleton ObjectMapper provideObjectMapper() {
        return new ObjectMapper();
    }

    @Provides @Singleton NetApi provideNetApi(){
        return new NetApi();
    }
}
