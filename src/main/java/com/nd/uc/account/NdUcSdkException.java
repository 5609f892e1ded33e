/*
 * Checked exception of the SDK's calls, carrying either a message or the underlying cause.
 */
package com.nd.uc.account;

/**
 * A call of the UC SDK that failed: the request, the answer or the state of the SDK.
 */
public class NdUcSdkException extends Exception {

    public NdUcSdkException(String message) {
        super(message);
    }

    public NdUcSdkException(Throwable cause) {
        super(cause);
    }
}
