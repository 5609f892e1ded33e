/*
 * Builds one Retrofit RestAdapter from the app's IClientConfig in init and keeps it statically.
 * inject then hands a BaseManager its API and log through the generated members injector. init
 * must run first, or inject throws. The endpoint, converter, client and interceptor all come from
 * the config, and the client and interceptor are optional.
 */
package com.nd.hy.android.platform.course.data;

import com.nd.hy.android.platform.course.data.protocol.IClientConfig;
import com.nd.hy.android.platform.course.data.protocol.PlatformResourceApi;
import com.nd.hy.android.platform.course.data.service.impl.BaseManager;
import com.nd.hy.android.platform.course.data.service.impl.BaseManager_MembersInjector;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * Sets the course data layer up from the app's {@link IClientConfig} and gives its services the API.
 */
public final class CourseDataLayerManager {

    private static final RestAdapter.Log LOG = new AndroidLog("CourseDataLayer");
    private static RestAdapter sRestAdapter;

    private CourseDataLayerManager() {
    }

    public static synchronized void init(final IClientConfig config) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        // The base URL is read from the config whenever the endpoint is asked for
                        // it, not fixed once at init.
                        return config.getBaseUrl();
                    }

                    @Override
                    public String getName() {
                        return "course";
                    }
                })
                .setConverter(new JacksonConverter(config.onCreateObjectMapper()))
                .setLog(LOG)
                .setLogLevel(RestAdapter.LogLevel.BASIC);
        // A null client leaves Retrofit's default client in place; the interceptor, likewise, is
        // set only when the config gives one.
        Client client = config.onCreateClient();
        if (client != null) {
            builder.setClient(client);
        }
        if (config.onCreateRequestInterceptor() != null) {
            builder.setRequestInterceptor(config.onCreateRequestInterceptor());
        }
        // Calling init again replaces the adapter, and managers injected later use the new one.
        sRestAdapter = builder.build();
    }

    /** Gives a service of the data layer its API; init must have run. */
    public static <T extends BaseManager> T inject(T manager) {
        if (sRestAdapter == null) {
            throw new IllegalStateException("CourseDataLayerManager.init has not run");
        }
        BaseManager_MembersInjector.create(new Provider<PlatformResourceApi>() {
            @Override
            public PlatformResourceApi get() {
                // Each get makes a new API proxy from the adapter that is current at that moment.
                return sRestAdapter.create(PlatformResourceApi.class);
            }
        }, new Provider<RestAdapter.Log>() {
            @Override
            public RestAdapter.Log get() {
                return LOG;
            }
        }).injectMembers(manager);
        return manager;
    }
}
