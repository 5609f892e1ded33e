/*
 * Thrown by the ReaderPlayer constructor when the delegate's getFragmentManager returns null.
 */
package com.nd.hy.android.reader.core.exception;

/**
 * The host gave no fragment manager to show the plugins with.
 */
public class EnvironmentException extends RuntimeException {
    public EnvironmentException() {
        super("no FragmentManager to show the plugins with");
    }
}
