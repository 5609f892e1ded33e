/*
 * Base class for key-value providers. It keeps a list of (key, observer) pairs and notifies the
 * pairs matching a key when a subclass calls notifyChange. Subclasses supply the typed reads, the
 * updates and the filters that DataCenter matches against.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A key-value provider that also answers typed values, takes updates, and names the consumers
 * (filters) that it is offered to.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    /**
     * Each element is {key, observer}; the same observer can appear under several keys, or twice
     * under one key, and is then notified once for each entry.
     */
    private final List<Object[]> observers = new ArrayList<Object[]>();

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        observers.add(new Object[]{key, observer});
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        // Scanning from the end lets remove(i) run without skipping the next element; every pair
        // holding this observer, compared by identity, is removed.
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (observers.get(i)[1] == observer) {
                observers.remove(i);
            }
        }
    }

    /** Tells the key's observers its new value. */
    protected void notifyChange(String key, String value) {
        List<Object[]> current;
        synchronized (this) {
            // Observers are copied under the lock and called outside it, so an onChange that adds
            // or removes observers does not disturb the loop or block other threads.
            current = new ArrayList<Object[]>(observers);
        }
        for (Object[] observer : current) {
            // The key must not be null.
            if (key.equals(observer[0])) {
                ((IKvDataObserver) observer[1]).onChange(this, key, value);
            }
        }
    }

    public abstract Integer getInt(String key);

    public abstract Long getLong(String key);

    public abstract Float getFloat(String key);

    public abstract void upDate(String key, String data);

    public abstract void upDate(Map<String, String> data);

    /** The filters under which a consumer finds this provider. */
    public abstract List<String> getProviderFilter();
}
