/*
 * Shared base for sync tasks that run on one SyncParam's thread pool. Each task copies the pool,
 * auth info and database helpers when built, carries two flags for descending into child nodes and
 * users, and fans out by queueing new tasks on the same pool. updateTreeTime pushes freshness
 * times upward after a node is written, and checkLastTask shuts the pool once no other work
 * remains.
 */
package com.nd.social3.org.internal.sync;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.AuthInfo;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbOpNode;
import com.nd.social3.org.internal.data.DbOpUser;

import java.sql.SQLException;
import java.util.concurrent.ThreadPoolExecutor;

abstract class OrgSyncBaseTask implements Runnable {

    final SyncParam mSyncParam;
    private final ThreadPoolExecutor mThreadPool;
    final AuthInfo mAuthInfo;
    final DbOpNode mDbOpNode;
    final DbOpUser mDbOpUser;
    boolean mSyncChildNodes = false;
    boolean mSyncUsers = false;

    OrgSyncBaseTask(SyncParam syncParam) {
        mSyncParam = syncParam;
        mThreadPool = mSyncParam.mThreadPool;
        mAuthInfo = mSyncParam.mAuthInfo;
        mDbOpNode = mSyncParam.mDbOpNode;
        mDbOpUser = syncParam.mDbOpUser;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    OrgSyncBaseTask setSyncChildNodes(boolean syncChildNodes) {
        mSyncChildNodes = syncChildNodes;
        return this;
    }

    OrgSyncBaseTask setSyncUsers(boolean syncUsers) {
        mSyncUsers = syncUsers;
        return this;
    }

    /**
     * Copies this task's two flags onto every new task, so the choice made by the top task holds
     * for the whole walk; with no pool nothing is queued.
     */
    void syncMoreInfo(DbBeanNodeInfo nodeInfo) {
        if (mThreadPool == null) {
            return;
        }

        if (mSyncChildNodes) {
            OrgSyncNodesTask task = new OrgSyncNodesTask(mSyncParam, nodeInfo);
            task.setSyncChildNodes(mSyncChildNodes).setSyncUsers(mSyncUsers);
            mThreadPool.execute(task);
        }

        if (mSyncUsers) {
            OrgSyncUsersTask syncUsersTask = new OrgSyncUsersTask(mSyncParam, nodeInfo);
            syncUsersTask.setSyncChildNodes(mSyncChildNodes).setSyncUsers(mSyncUsers);
            mThreadPool.execute(syncUsersTask);
        }
    }

    /**
     * 递归修改所有的父节点TreeUpdateTime
     */
    void updateTreeTime(DbOpNode dbOpNode, long nodeId) throws SQLException {
        // The class-wide lock serializes tree time updates across all tasks, and since it is
        // reentrant the recursive call for the parent does not block.
        synchronized (OrgSyncBaseTask.class) {
            DbBeanNodeInfo current = dbOpNode.queryForId(nodeId);
            if (current != null) {
                boolean needUpdate = false;

                // Node tree time is the older of the node's own time and the oldest child node
                // tree time, and it is only ever raised.
                long updateTime = current.getNodeUpdateTime();
                Long childUpdateTime = dbOpNode.getChildMinNodeTreeUpdateTime(nodeId);
                if (childUpdateTime != null) {
                    updateTime = Math.min(updateTime, childUpdateTime);
                }
                if (updateTime > current.getNodeTreeUpdateTime()) {
                    needUpdate = true;
                    dbOpNode.updateNodeTreeUpdateTime(nodeId, updateTime);
                }

                // Tree time is the oldest of node time, user time and the children's tree times;
                // e.g. node 500, users 300, oldest child 400 gives 300, so a stored 200 becomes
                // 300.
                updateTime = Math.min(current.getNodeUpdateTime(), current.getUserUpdateTime());
                childUpdateTime = dbOpNode.getChildMinTreeUpdateTime(nodeId);
                if (childUpdateTime != null) {
                    updateTime = Math.min(updateTime, childUpdateTime);
                }
                if (updateTime > current.getTreeUpdateTime()) {
                    needUpdate = true;
                    dbOpNode.updateTreeUpdateTime(nodeId, updateTime);
                }

                // Recursion climbs while some value was raised and stops at an unchanged node or
                // at a parent id with no row.
                if (needUpdate) {
                    updateTreeTime(dbOpNode, current.getParentId());
                }
            }
        }
    }

    /**
     * Called from each task's finally; an empty queue with one active thread means the caller is
     * the last task, so the pool is shut and refuses new tasks.
     */
    void checkLastTask() {
        if (mThreadPool == null
                || !mThreadPool.getQueue().isEmpty()
                || mThreadPool.getActiveCount() != 1) {
            return;
        }

        mThreadPool.shutdown();
        Log.d("OrgSyncTask", "Completed!!!");
    }
}
