/*
 * A key-to-value map with a set of keys flagged persistent. getPersistentData copies out just the
 * flagged entries.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Extra data that a course or resource carries for the app's modules; persistent entries also go
 * with the resource's download task.
 */
public class ExtendData implements Serializable {
    private final HashMap<String, Serializable> mData = new HashMap<>();
    private final HashSet<String> mPersistentKeys = new HashSet<>();

    public void put(String key, Serializable value) {
        put(key, value, false);
    }

    /**
     * Each put sets the flag anew: putting a persistent key again without the flag clears the
     * flag, so getPersistentData then leaves that key out.
     */
    public void put(String key, Serializable value, boolean persistent) {
        mData.put(key, value);
        if (persistent) {
            mPersistentKeys.add(key);
        } else {
            mPersistentKeys.remove(key);
        }
    }

    public Serializable get(String key) {
        return mData.get(key);
    }

    public boolean containsKey(String key) {
        return mData.containsKey(key);
    }

    /** The entries put as persistent. */
    public Map<String, Serializable> getPersistentData() {
        // A new map is built on each call, so changes to it don't reach this object, though the
        // values themselves are shared.
        Map<String, Serializable> data = new HashMap<>();
        Set<String> keys = mPersistentKeys;
        for (String key : keys) {
            data.put(key, mData.get(key));
        }
        return data;
    }
}
