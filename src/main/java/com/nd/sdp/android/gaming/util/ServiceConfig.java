/*
 * Holds the gaming test API host in a lazily created singleton. The private constructor looks up
 * the host once in the server configuration, under a fixed component id, channel and key.
 * getGamingTestApiUrl returns that cached value from then on.
 */
package com.nd.sdp.android.gaming.util;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ServiceConfig {

    private static ServiceConfig sInstance;

    private static final String COMPONENT_ID = "com.nd.sdp.component.barrier";
    private static final String CHANNEL_NAME = "ebarrier";
    private static final String GAMING_TEST_API_HOST = "gaming_test_api_host";

    private String mGamingTestApiUrl;


    private ServiceConfig() {
        init(COMPONENT_ID, CHANNEL_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ServiceConfig getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (ServiceConfig.class) {
                if (sInstance == null) {
                    sInstance = new ServiceConfig();
                }
            }
        }
        return sInstance;
    }


    public String getGamingTestApiUrl() {
        return mGamingTestApiUrl;
    }

    private void init(String componentId, String channelName) {
        mGamingTestApiUrl = EleConfigPropertyUtils.getServerHost(componentId, channelName, GAMING_TEST_API_HOST);
        // TextUtils.isEmpty covers both null and empty, so a missing entry falls back to the
        // built-in default host.
        if (TextUtils.isEmpty(mGamingTestApiUrl))
            mGamingTestApiUrl = "http://gaming-test-api.example";
    }

}
