package com.nd.android.exception;

/**
 * Stand-in for the exception reporter SDK's levels of a report.
 */
public enum ExcLevel {
    WARN, ERROR
}
