/*
 * Implements IOrgSync by lazily fetching a per-user SyncParam and handing sync work to its thread
 * pool. Both sync entry points queue one OrgSyncTopTask on the root node, and syncData also turns
 * on user fetching. Whether a sync is running is read from the pool's queue and active count, and
 * stopping a running sync shuts the pool down and drops the parameters. Single node or user
 * updates write straight to the local tables.
 */
package com.nd.social3.org.internal.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.di.OrgDagger;

import dagger.Provides;

import javax.inject.Singleton;

public class OrgSync implements IOrgSync {

    /**
     * Holds the root node, thread pool, database helpers, start time and uid for the current user;
     * null until prepareParam succeeds and again after stopSyncData.
     */
    private SyncParam mParam;
    private final Object mLock_param = new Object();

    private OrgSync() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 全量同步节点信息，若本地已经同步了，则只需要拉取增量数据即可
     */
    @Override
    public void syncDataNodes() {
        if (!prepareParam()) {
            return;
        }

        // A second top task is not queued while the pool still has queued or active work, so two
        // walks never share one pool at once.
        if (isSyncDataRunning()) {
            return;
        }

        //第一轮递归遍历子节点
        OrgSyncTopTask task = new OrgSyncTopTask(mParam, mParam.mRootNode);
        task.setSyncChildNodes(true);
        mParam.mThreadPool.execute(task);
    }

    /**
     * 全量同步节点和用户信息，若本地已经同步了，则只需要拉取增量数据即可
     */
    @Override
    public void syncData() {
        if (!prepareParam()) {
            return;
        }

        if (isSyncDataRunning()) {
            return;
        }

        //第一轮递归遍历子节点
        OrgSyncTopTask task = new OrgSyncTopTask(mParam, mParam.mRootNode);
        task.setSyncChildNodes(true);
        task.setSyncUsers(true);
        mParam.mThreadPool.execute(task);
    }

    @Override
    public boolean isSynchronized() {
        return !isSyncDataRunning() && lastSyncDataSuccessTime() > 0;
    }

    @Override
    public boolean isSyncDataRunning() {
        if (mParam == null || mParam.mThreadPool == null) {
            return false;
        }

        // Running means the pool is open and has queued tasks or a busy thread; once the last task
        // calls shutdown this reads false.
        return !mParam.mThreadPool.isShutdown() && (!mParam.mThreadPool.getQueue().isEmpty() || mParam.mThreadPool.getActiveCount() != 0);
    }

    @Override
    public void stopSyncData() {
        if (mParam == null || mParam.mThreadPool == null) {
            return;
        }
        if (!isSyncDataRunning()) {
            return;
        }
        mParam.mThreadPool.shutdownNow();
        // Dropping the parameters makes the next prepareParam call ask SyncUtil for a new set
        // instead of reusing this one with its shut-down pool.
        mParam = null;
    }

    @Override
    public long lastSyncDataSuccessTime() {
        long lastTime = 0;
        if (prepareParam()) {
            // The root row's tree update time serves as the last sync time; it stays 0 when no
            // parameters or no root row exist.
            DbBeanNodeInfo dbBeanNodeInfo = mParam.mDbOpNode.queryForId(mParam.mRootNode.getNodeId());
            if (dbBeanNodeInfo != null) {
                lastTime = dbBeanNodeInfo.getTreeUpdateTime();
            }
        }
        return lastTime;
    }

    @Override
    public void updateNode(NodeInfo nodeInfo) {
        if (!prepareParam()) {
            return;
        }

        DbBeanNodeInfo updateNode = SyncUtil.fromNodeInfo(nodeInfo);
        mParam.mDbOpNode.createOrUpdateWithoutTime(updateNode);
    }

    @Override
    public void updateUser(UserInfo userInfo) {
        if (!prepareParam()) {
            return;
        }

        // User rows are written with the sync start time, while node rows go through
        // createOrUpdateWithoutTime.
        DbBeanUserInfo updateUser = SyncUtil.fromUserInfo(userInfo, mParam.mStartSyncFixTime);
        mParam.mDbOpUser.createOrUpdate(updateUser);
    }

    private boolean prepareParam() {
        synchronized (mLock_param) {
            // Parameters are rebuilt when none are cached or the cached uid differs from the
            // current one; if SyncUtil returns none, every caller skips its work.
            if (mParam == null || mParam.mCurrentUid != OrgDagger.instance.getOrgCmp().getCurrentUid()) {
                mParam = SyncUtil.getParam();
                if (mParam == null) {
                    return false;
                }
            }
        }

        return true;
    }

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Singleton
        @Provides
        IOrgSync getIOrgSync() {
            return new OrgSync();
        }
    }
}
