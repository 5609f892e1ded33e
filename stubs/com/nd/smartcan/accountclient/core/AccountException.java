package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's AccountException: a failed account call.
 */
public class AccountException extends Exception {

    public AccountException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
