/*
 * Read-only holder of the three parts of a MAC signature; it has no setters, so the fields stay
 * null unless filled without them.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

/**
 * 请求的 MAC 签名：access_token、nonce、mac
 */
public class MacInfo {

    private String access_token;
    private String nonce;
    private String mac;

    public String getAccess_token() {
        return access_token;
    }

    public String getNonce() {
        return nonce;
    }

    public String getMac() {
        return mac;
    }
}
