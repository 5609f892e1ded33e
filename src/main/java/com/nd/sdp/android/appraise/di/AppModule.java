/*
 * Dagger module that supplies the application Context and a private SharedPreferences file named
 * appraise_pro_prefs, each as a singleton within the component that uses it.
 */
package com.nd.sdp.android.appraise.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class AppModule {
    private final Context mContext;

    public AppModule(Context context) {
        // Storing the application context rather than the one passed in keeps a long-lived
        // component from holding on to an activity.
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            Class c = ImAppFix.class;
            System.out.println(c);
        };
    }


    @Provides
    @Singleton
    Context provideContext() {
        return mContext;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return mContext.getSharedPreferences("appraise_pro_prefs", Context.MODE_PRIVATE);
    }

}
