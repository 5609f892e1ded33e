/*
 * Answers directory queries from the local database for one uid. Each request is sent as a message
 * to a private handler thread, and the caller blocks until it is done. Every public method packs
 * its arguments into an OrgDbPayload under named keys, picks a message id, and goes through query,
 * which rethrows any failure as OrgException.
 */
package com.nd.social3.org.internal.data;

import android.os.HandlerThread;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgBaseManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.R;

import java.util.List;

/**
 * 本地通讯录库：查询在库线程上执行（OrgDbHandler），调用方等待结果
 */
public class OrgDbDao implements IOrgBaseManager {

    private final long mCurrentUid;
    /**
     * Created on the first query rather than in the constructor, so a DAO that is never queried
     * starts no thread.
     */
    private OrgDbHandler mHandler;

    public OrgDbDao(long currentUid) {
        mCurrentUid = currentUid;
    }

    public long getCurrentUid() {
        return mCurrentUid;
    }

    private synchronized OrgDbHandler handler() {
        if (mHandler == null) {
            // One thread per DAO, named with the uid, so the new DAO that OrgManager builds after
            // a uid change starts a thread of its own.
            HandlerThread thread = new HandlerThread("org-db-" + mCurrentUid);
            thread.start();
            mHandler = new OrgDbHandler(thread.getLooper());
        }
        return mHandler;
    }

    /**
     * The caller waits on the payload, so calling this on the database thread itself would wait
     * for a message that thread can never handle.
     */
    private <T> T query(int what, OrgDbPayload<T> payload) throws OrgException {
        handler().obtainMessage(what, payload).sendToTarget();
        OrgDbPayload.await(payload);
        // The database thread's exception is wrapped with the payload's log text, so callers see
        // database failures only as OrgException.
        if (payload.mException != null) {
            throw new OrgException(payload.getLog(), payload.mException);
        }
        return payload.mResult;
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserInfos");
        payload.mParam.put("nodeId", nodeId);
        payload.mParam.put("offset", offset);
        payload.mParam.put("limit", limit);
        return query(R.id.org_db_get_user_infos, payload);
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        OrgDbPayload<List<NodeInfo>> payload = OrgDbPayload.createPayload("getChildNodes");
        payload.mParam.put("nodeId", nodeId);
        payload.mParam.put("offset", offset);
        payload.mParam.put("limit", limit);
        return query(R.id.org_db_get_nodes, payload);
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        // optionalNodeId is not sent; only the uid keys the lookup.
        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("getUserInfo");
        payload.mParam.put("uid", uid);
        return query(R.id.org_db_get_user_info, payload);
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserInfosByUids");
        payload.mParam.put("uids", uids);
        return query(R.id.org_db_get_user_infos_by_uids, payload);
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        OrgDbPayload<Long> payload = OrgDbPayload.createPayload("getUserInfoCount");
        payload.mParam.put("nodeId", nodeId);
        Long count = query(R.id.org_db_get_user_info_count, payload);
        // A null count reads as 0 instead of failing on unboxing.
        return count == null ? 0 : count;
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        OrgDbPayload<NodeInfo> payload = OrgDbPayload.createPayload("getNode");
        payload.mParam.put("nodeId", nodeId);
        return query(R.id.org_db_get_node, payload);
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        OrgDbPayload<List<Long>> payload = OrgDbPayload.createPayload("getParentNodes");
        payload.mParam.put("nodeId", nodeId);
        return query(R.id.org_db_get_parent_nodes, payload);
    }
}
