/*
 * Checked exception carrying a message and the underlying cause.
 */
package com.nd.social3.org;

/**
 * 通讯录服务的错误
 */
public class OrgException extends Exception {

    public OrgException(String message, Throwable cause) {
        super(message, cause);
    }
}
