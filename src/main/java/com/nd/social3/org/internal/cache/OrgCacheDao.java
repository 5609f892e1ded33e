/*
 * Answers IOrgBaseManager lookups from the shared in-memory user and node caches, which it obtains
 * through the application context at construction. The saveOrUpdate methods write into those
 * caches and the single-id lookups read back by id.
 */
package com.nd.social3.org.internal.cache;

import android.content.Context;

import com.nd.ent.EntAppContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgBaseManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * 用户数据缓存
 */

public class OrgCacheDao implements IOrgBaseManager {
    private UserCacheManager mUserCache;
    private NodeCacheManager mNodeCache;

    public OrgCacheDao() {
        Context context = EntAppContext.instance.getAppContext();
        mUserCache = UserCacheManager.getInstance(context);
        mNodeCache = NodeCacheManager.getInstance(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void saveOrUpdateUser(UserInfo userInfo) {
        mUserCache.update(userInfo);
    }

    public void saveOrUpdateUser(List<UserInfo> userInfos) {
        mUserCache.update(userInfos);
    }

    public void saveOrUpdateNode(NodeInfo nodeInfo) {
        mNodeCache.update(nodeInfo);
    }

    public void saveOrUpdateNode(List<NodeInfo> nodeInfos) {
        mNodeCache.update(nodeInfos);
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        return null;
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        return null;
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        // optionalNodeId is ignored; the lookup is by uid alone and gives null on a cache miss.
        return mUserCache.getUserInfo(uid);
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        // Gives an empty list for null or empty ids, and leaves out ids that are not cached.
        return mUserCache.getUserInfo(uids);
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        return 0;
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        // Null when the node is not cached.
        return mNodeCache.getNodeInfo(nodeId);
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        return null;
    }
}
