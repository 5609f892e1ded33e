/*
 * Holds the failed request's URL and parameters and its response's header and body, all as plain
 * strings.
 */
package com.nd.hy.android.error.log.model;

/**
 * The request that failed and what its response held.
 */
public class RequestMessage {
    public String url;
    public String params;
    public String responseHeader;
    public String responseBody;
}
