package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The container's key-value providers, by name.
 */
public final class DataCenter {
    private final Map<String, IKvDataProvider> kvProviders = new ConcurrentHashMap<String, IKvDataProvider>();

    public void addKvDataProvider(IKvDataProvider provider) {
        kvProviders.put(provider.getProviderName(), provider);
    }

    public IKvDataProvider getKvProvider(String name) {
        return kvProviders.get(name);
    }
}
