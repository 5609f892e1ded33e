/*
 * Contract for pulling the organization's node and user tree into local storage, checking or
 * stopping that work, and writing single node or user records.
 */
package com.nd.social3.org.internal.sync;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;

public interface IOrgSync {
    void syncDataNodes();

    void syncData();

    boolean isSynchronized();

    /**
     * 增量同步节点用户的时间戳
     */
    long lastSyncDataSuccessTime();

    boolean isSyncDataRunning();

    void stopSyncData();

    void updateNode(NodeInfo nodeInfo);

    void updateUser(UserInfo userInfo);
}
