/*
 * Holds constant types for business contexts; BizFlag tells a context's putValue whether a value
 * also becomes an HTTP header.
 */
package com.nd.smartcan.commons.util.dataRelay;

/**
 * Constants of business contexts.
 */
public final class BizConstant {

    private BizConstant() {
    }

    /** What a value of a business context is for. */
    public enum BizFlag {
        /** Sent as an HTTP header with every request made in the context. */
        ADD_HTTP_HEADER
    }
}
