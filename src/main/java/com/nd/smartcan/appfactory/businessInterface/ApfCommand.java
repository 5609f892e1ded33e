/*
 * Deferred work with a typed result; execute may throw any exception.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * A command handed to another component with an event, which runs it when its work is done.
 */
public abstract class ApfCommand<T> {

    public abstract T execute() throws Exception;
}
