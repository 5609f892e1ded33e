/*
 * Callback that is told the provider, the key and the new value whenever a watched key changes.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Hears the values that a key-value provider gives a key.
 */
public interface IKvDataObserver {

    void onChange(KvDataProviderBase provider, String key, String value);
}
