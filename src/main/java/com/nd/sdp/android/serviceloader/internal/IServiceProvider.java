/*
 * Index for one service: it returns the implementation classes that the loader creates instances
 * of.
 */
package com.nd.sdp.android.serviceloader.internal;

import java.util.Collection;

/**
 * The index of one service interface: the classes that implement it.
 */
public interface IServiceProvider {
    Collection<Class> provide();
}
