/*
 * Describes a request to the MAC signer and takes back the heads it sets.
 */
package com.nd.smartcan.core.security;

/**
 * A request as the MAC signature sees it: its method, host and path, and the heads it is sent
 * with.
 */
public interface IRequestDelegate {
    void setRequestHead(String key, String value);

    int getMethod();

    String getHost();

    String getURI();
}
