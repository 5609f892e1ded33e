/*
 * Eager singleton holding a fixed base address. The DAOs here build every request URL by appending
 * a path to it, so the trailing slash must stay.
 */
package com.nd.sdp.entiprise.activity.sdk;

/**
 * The activity SDK's settings: the address of the activity service, with a trailing "/".
 */
public final class ActSdkCfg {

    private static final ActSdkCfg INSTANCE = new ActSdkCfg();

    private final String baseUrl = "http://activity.example/v0.1/";

    private ActSdkCfg() {
    }

    public static ActSdkCfg getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
