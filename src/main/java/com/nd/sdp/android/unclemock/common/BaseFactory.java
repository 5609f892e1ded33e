/*
 * Keyed registry backed by a HashMap. Subclasses register entries, get returns null for an unknown
 * key, and a repeated key replaces the earlier value.
 */
package com.nd.sdp.android.unclemock.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key登记和查找实现的工厂基类；未登记的key返回null。
 */
public abstract class BaseFactory<K, V> {
    private final Map<K, V> mRegistry = new HashMap<>();

    protected void register(K key, V value) {
        mRegistry.put(key, value);
    }

    public V get(K key) {
        return mRegistry.get(key);
    }
}
