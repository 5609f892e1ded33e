/*
 * Holds, unchanged, the values shared by every task of one sync run: the app context, the auth
 * data, the root company node, the service time, both database helpers, the current user id, the
 * fixed start time and the worker pool. SyncUtil.getParam builds it.
 */
package com.nd.social3.org.internal.sync;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.internal.bean.AuthInfo;
import com.nd.social3.org.internal.bean.ServiceTime;
import com.nd.social3.org.internal.data.DbOpNode;
import com.nd.social3.org.internal.data.DbOpUser;

import java.util.concurrent.ThreadPoolExecutor;

final class SyncParam {

    final Context mAppContext;
    final AuthInfo mAuthInfo;
    /**
     * The company node found for the current user. The users task compares node ids against it to
     * tell the root apart from other company nodes.
     */
    final NodeInfo mRootNode;
    final ServiceTime mServiceTime;

    final DbOpNode mDbOpNode;
    final DbOpUser mDbOpUser;
    final long mCurrentUid;

    /**
     * Taken once per run. It serves as the delete-tag time, the stored row time and the node
     * refresh time, so all of them agree within a run.
     */
    final long mStartSyncFixTime;
    final ThreadPoolExecutor mThreadPool;

    SyncParam(Context appContext, AuthInfo authInfo, NodeInfo nodeInfo, ServiceTime serviceTime, DbOpNode dbOpNode, DbOpUser dbOpUser, long currentUid, long startSyncFixTime, ThreadPoolExecutor threadPool) {
        mAppContext = appContext;
        mAuthInfo = authInfo;
        mRootNode = nodeInfo;
        mServiceTime = serviceTime;
        mDbOpNode = dbOpNode;
        mDbOpUser = dbOpUser;
        mCurrentUid = currentUid;
        mStartSyncFixTime = startSyncFixTime;
        mThreadPool = threadPool;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
