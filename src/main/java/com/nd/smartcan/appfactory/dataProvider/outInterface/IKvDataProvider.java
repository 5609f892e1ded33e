/*
 * Named key-value source that returns strings by key; observing is optional, with no-op defaults.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * A named source of key-value data that a part offers the others through the data center.
 */
public interface IKvDataProvider {

    String getProviderName();

    String getString(String key);

    /**
     * The observer hears each new value of the key (see IKvDataObserver). A provider whose values
     * never change has none to tell and keeps no observers.
     */
    default void addObserver(String key, IKvDataObserver observer) {
    }

    /**
     * A no-op by default, matching the default addObserver, which keeps nothing.
     */
    default void removeObserver(IKvDataObserver observer) {
    }
}
