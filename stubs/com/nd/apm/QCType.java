package com.nd.apm;

/**
 * Stand-in for the APM SDK's kinds of quality collector.
 */
public enum QCType {
    NETWORK
}
