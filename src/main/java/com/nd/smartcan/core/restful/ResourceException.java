package com.nd.smartcan.core.restful;

/**
 * A request to a resource that failed: the server was not reached or answered an error.
 */
public class ResourceException extends Exception {

    public ResourceException(String message) {
        super(message);
    }
}
