/*
 * Keeps one NetDiskRoot per uid in a shared map. get creates a root on first use and returns the
 * same object afterwards, and free removes a root and empties its cache.
 */
package com.nd.android.sdp.netdisk.sdk.root;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users' net disk roots, one a uid, kept until freed.
 */
public final class NetDiskRootManager {

    private static final NetDiskRootManager INSTANCE = new NetDiskRootManager();

    private final Map<String, NetDiskRoot> mRoots = new ConcurrentHashMap<String, NetDiskRoot>();

    private NetDiskRootManager() {
    }

    public static NetDiskRootManager INSTANCE() {
        return INSTANCE;
    }

    /** The user's root, opened on first use. */
    public synchronized NetDiskRoot get(String uid) {
        NetDiskRoot root = mRoots.get(uid);
        if (root == null) {
            root = new NetDiskRoot(uid);
            mRoots.put(uid, root);
        }
        return root;
    }

    /** Lets the user's root go, with what it had read. */
    public void free(String uid) {
        // Clearing after removal means a caller still holding this root finds an empty cache and
        // reads from the server again.
        NetDiskRoot root = mRoots.remove(uid);
        if (root != null) {
            root.clear();
        }
    }
}
