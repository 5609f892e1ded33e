/*
 * Stores int-keyed values in a TreeMap, which keeps the keys sorted and makes the whole map
 * serializable as long as the values are.
 */
package com.nd.hy.android.commons.util.language;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * A serializable map from int keys to values, read like android.util.SparseArray: get by key, or
 * walk the entries in key order with size() and keyAt(index).
 */
public class SerialSparseArray<E> implements Serializable {

    /**
     * Sorted by key, so keyAt(0) is always the smallest key.
     */
    private final TreeMap<Integer, E> mValues = new TreeMap<>();

    public E get(int key) {
        return mValues.get(key);
    }

    public void put(int key, E value) {
        // A key already present has its value replaced, so the size stays the same.
        mValues.put(key, value);
    }

    public int size() {
        return mValues.size();
    }

    public int keyAt(int index) {
        // Copies every key on each call, which costs O(n). An index outside 0..size()-1 throws
        // IndexOutOfBoundsException.
        return new ArrayList<>(mValues.keySet()).get(index);
    }
}
