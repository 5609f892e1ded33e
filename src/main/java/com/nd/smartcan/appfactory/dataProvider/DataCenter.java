/*
 * Registry of key-value providers, keyed by provider name, with a lookup by filter that scans all
 * providers.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The container's key-value providers, by name.
 */
public final class DataCenter {
    /**
     * A concurrent map lets providers be added and read from different threads without locking; it
     * rejects null keys and null values.
     */
    private final Map<String, IKvDataProvider> kvProviders = new ConcurrentHashMap<String, IKvDataProvider>();

    public void addKvDataProvider(IKvDataProvider provider) {
        // A provider with the same name replaces the earlier one; a null name throws.
        kvProviders.put(provider.getProviderName(), provider);
    }

    public IKvDataProvider getKvProvider(String name) {
        return kvProviders.get(name);
    }

    /** The providers that name the filter among theirs (see KvDataProviderBase.getProviderFilter). */
    public List<IKvDataProvider> queryKvProviderByFilter(String filter) {
        List<IKvDataProvider> found = new ArrayList<IKvDataProvider>();
        for (IKvDataProvider provider : kvProviders.values()) {
            // Only KvDataProviderBase subclasses declare filters, so plain IKvDataProvider
            // implementations are never returned; the result follows the map's iteration order,
            // which is not fixed.
            if (provider instanceof KvDataProviderBase) {
                List<String> filters = ((KvDataProviderBase) provider).getProviderFilter();
                if (filters != null && filters.contains(filter)) {
                    found.add(provider);
                }
            }
        }
        return found;
    }
}
