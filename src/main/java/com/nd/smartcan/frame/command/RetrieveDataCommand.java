/*
 * Declares only the contract: how the listener is told and what queryInfo changes are left to each
 * subclass, and retrieveData throws nothing checked.
 */
package com.nd.smartcan.frame.command;

import java.util.Map;

/**
 * A read that answers a listener as its data come (cached, then from the server); a page runs it
 * off the main thread through its PageDelegate.
 */
public abstract class RetrieveDataCommand<T> {

    public abstract void retrieveData(T listener, Map<String, Object> param, boolean queryInfo);
}
