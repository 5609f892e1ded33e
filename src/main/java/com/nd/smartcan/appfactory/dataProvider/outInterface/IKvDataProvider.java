package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * A named source of key-value data that a part offers the others through the data center.
 */
public interface IKvDataProvider {

    String getProviderName();

    String getString(String key);
}
