/*
 * The code is URL-encoded into the component query parameter of each configuration request; it is
 * not split or checked.
 */
package com.nd.sdp.android.centralsdk.model;

/**
 * A component whose configuration is asked for, as "namespace:name".
 */
public class ConfigFormatCode {
    private final String mCode;

    public ConfigFormatCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
