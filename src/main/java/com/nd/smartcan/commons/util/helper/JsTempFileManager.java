/*
 * Maps file paths to random ids and back. mIds holds a path or sized key to its id; mPaths holds
 * an id to the plain path for ids from the sized lookup. All methods share the instance lock.
 */
package com.nd.smartcan.commons.util.helper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The files that native code hands to script pages, each under an id, so that a page never sees
 * a file path.
 */
public final class JsTempFileManager {

    private static final JsTempFileManager INSTANCE = new JsTempFileManager();

    private final Map<String, String> mIds = new ConcurrentHashMap<String, String>();
    private final Map<String, String> mPaths = new ConcurrentHashMap<String, String>();

    private JsTempFileManager() {
    }

    public static JsTempFileManager instance() {
        return INSTANCE;
    }

    /** The file's id; the same path keeps its id. */
    public synchronized String getUUid(String path) {
        String id = mIds.get(path);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mIds.put(path, id);
        }
        return id;
    }

    /**
     * The id of the file as shown at width x height (0 x 0: as it is); each size of a file has
     * its own id, which names the same file.
     */
    public synchronized String getUUid(String path, int width, int height) {
        // A size other than 0 x 0 gets its own key, so "/a.jpg", 100, 80 becomes "/a.jpg#100x80"
        // with a new id; mPaths then ties that id back to "/a.jpg".
        String id = width == 0 && height == 0 ? getUUid(path) : getUUid(path + "#" + width + "x" + height);
        mPaths.put(id, path);
        return id;
    }

    /** The file that an id names, or null. */
    public synchronized String getFilePathByUUid(String id) {
        if (mPaths.containsKey(id)) {
            return mPaths.get(id);
        }
        // Ids handed out only by the one-argument getUUid are found by scanning mIds' values, in
        // time linear in the number of files.
        for (Map.Entry<String, String> entry : mIds.entrySet()) {
            if (entry.getValue().equals(id)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
