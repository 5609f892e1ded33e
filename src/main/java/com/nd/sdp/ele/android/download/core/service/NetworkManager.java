/*
 * Looks up task ids in a synchronized set that any thread may read; the long id is boxed for the
 * lookup.
 */
package com.nd.sdp.ele.android.download.core.service;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The tasks that go on through a network change (the white list); nothing in this build puts a
 * task on it, so every task pauses on a change.
 */
class NetworkManager {
    private static final Set<Long> sWhiteList = Collections.synchronizedSet(new HashSet<Long>());

    static boolean isInWhiteList(long taskId) {
        return sWhiteList.contains(taskId);
    }
}
