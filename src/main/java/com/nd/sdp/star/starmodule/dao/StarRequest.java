/*
 * Subclasses put their work in execute; getDao builds a new StarHttpDaoImpl on each call, so a
 * factory set on one does not carry over to the next.
 */
package com.nd.sdp.star.starmodule.dao;

/**
 * A request of a star module, run off the main thread by StarCommandHelper.
 */
public abstract class StarRequest<T> {

    public abstract T execute() throws Exception;

    public StarHttpDao getDao() {
        return new StarHttpDaoImpl();
    }
}
