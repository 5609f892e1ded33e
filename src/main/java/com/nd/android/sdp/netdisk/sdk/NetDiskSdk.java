/*
 * Keeps the signed-in user's uid in a single enum instance and hands out that user's NetDiskRoot
 * from NetDiskRootManager. onLogin stores the uid and opens the root at once; onLogout only clears
 * the uid, after which getCurrentRoot answers null.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootManager;

/**
 * The net disk of the signed-in user: sign-in opens the user's root, sign-out lets it go.
 */
public enum NetDiskSdk {
    INSTANCE;

    /** The net disk service; its entries are under /users/{uid}/dentries. */
    public static final String SERVER = "http://netdisk.example/v0.1";

    /**
     * volatile so a uid written on one thread is seen by the executor and UI threads that read it.
     */
    private volatile String mUid;

    public void onLogin(String uid, Context context) {
        mUid = uid;
        NetDiskRootManager.INSTANCE().get(uid);
    }

    public void onLogout() {
        mUid = null;
    }

    /** The signed-in user's root, or null before sign-in. */
    public NetDiskRoot getCurrentRoot() {
        // The uid is read once into a local, so a sign-out between the null check and the lookup
        // cannot pass null to the manager.
        String uid = mUid;
        return uid == null ? null : NetDiskRootManager.INSTANCE().get(uid);
    }
}
