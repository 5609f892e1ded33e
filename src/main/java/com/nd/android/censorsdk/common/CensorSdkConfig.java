/*
 * Holds the censor service's base address in a mutable static field that the REST classes join
 * directly with resource names.
 */
package com.nd.android.censorsdk.common;

/**
 * The censor service's address, from the component's "censor_url" property; empty until the SDK
 * starts, and the filter checks nothing against the server while it stays empty.
 */
public final class CensorSdkConfig {
    /**
     * Resource names are appended with no separator, e.g. BASE_URL + "forbid_settings", so any
     * separator must be part of this value.
     */
    public static String BASE_URL;

    private CensorSdkConfig() {
    }
}
