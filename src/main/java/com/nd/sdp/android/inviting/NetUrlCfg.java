/*
 * A singleton handing out a fixed base address for the inviting requests.
 */
package com.nd.sdp.android.inviting;

/**
 * The inviting server's address; it ends with a slash, as the requests append their paths.
 */
public class NetUrlCfg {

    private static final NetUrlCfg INSTANCE = new NetUrlCfg();

    private NetUrlCfg() {
    }

    public static NetUrlCfg getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns the same constant.
     */
    public String getBaseUrl() {
        return "http://inviting.example/v0.1/";
    }
}
