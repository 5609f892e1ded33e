/*
 * Copies the users of one organisation node from the HTTP service into the local user table, then
 * records when that node's users were last refreshed. run() first decides whether the node can be
 * skipped: a company node other than the root, or one refreshed within the last day. Otherwise it
 * tags the node's stored users, pages through the remote list 50 at a time with one overlapping
 * record per page to detect shifts, and writes each user. Only a fully consistent pass deletes the
 * still-tagged rows and marks the node done, with up to 3 passes. checkLastTask() runs in finally
 * whatever the outcome.
 */
package com.nd.social3.org.internal.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.data.DbOpNode;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.List;

class OrgSyncUsersTask extends OrgSyncBaseTask{

    private final HttpDao mHttpDao;
    private final DbBeanNodeInfo mNode;

    OrgSyncUsersTask(SyncParam param, DbBeanNodeInfo node) {
        super(param);
        mNode = node;
        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            DbBeanNodeInfo node = mNode;
            long nodeId = node.getNodeId();
            // Skipped company nodes still get the sync start time written, so they count as
            // refreshed.
            if ("ORG".equals(node.getTypeCode()) && (mSyncParam.mRootNode.getNodeId() != nodeId)) { //非根节点的公司节点，直接标记为已更新
                updateSuccess(mDbOpNode, nodeId, mSyncParam.mStartSyncFixTime);
                return;
            }
            // 24小时内不重复更新
            long timeDiff = mSyncParam.mStartSyncFixTime - node.getUserUpdateTime();
            // 86400000 ms is 24 hours. Example: a node refreshed 10 hours earlier gives a
            // difference of 36000000, which is within the limit. Its existing time is written back
            // rather than the sync start time, so the skip does not extend its window.
            if (timeDiff <= 86400000L) {
                updateSuccess(mDbOpNode, nodeId, node.getUserUpdateTime());
                return;
            }

            //Max re-try:3
            for (int i = 0; i < 3; i++) {
                // The tag is set again at the start of each pass, so rows from a failed pass are
                // covered before the retry.
                mDbOpUser.setDeleteTagTime(nodeId, mSyncParam.mStartSyncFixTime);

                boolean result;
                boolean firstLoop = true;
                long lastUid = -1;
                int startIndex = 0;
                for (;;) {
                    List<UserInfoInternal> userinfos = mHttpDao.getUserInfos(mAuthInfo.getInstId(), nodeId, startIndex, 50, false, true);

                    if (userinfos == null || userinfos.isEmpty()) {
                        // An empty first page means the node has no users, so the pass succeeds
                        // and every tagged row is deleted. An empty later page means the list
                        // shrank mid-paging, so the pass fails.
                        result = firstLoop; //只有第一次为空时是true，其他时候是false
                        break;
                    }

                    //非第一次时，才可进行连续性检查
                    if (!firstLoop && (lastUid != userinfos.get(0).getUid())) {
                        result = false;
                        break;
                    }

                    //每页与上一页重叠一条数据，非第一次时跳过该条
                    int startDataIndex = firstLoop ? 0 : 1;
                    for (int j = startDataIndex; j < userinfos.size(); j++) {
                        UserInfoInternal userinfo = userinfos.get(j);
                        DbBeanUserInfo dbBeanUserInfo = SyncUtil.fromUserInfo(userinfo, mSyncParam.mStartSyncFixTime);
                        mDbOpUser.createOrUpdate(dbBeanUserInfo);
                    }

                    // A short page is the last one. A list of exactly 50 users needs one more
                    // request, which returns only the overlap record.
                    if (userinfos.size() < 50) {
                        result = true;
                        break;
                    }

                    lastUid = userinfos.get(userinfos.size()-1).getUid();
                    // Example: the first page covers indexes 0–49, and the next request starts at
                    // 49. Its first record must have the uid seen last at index 49, or the remote
                    // list has moved.
                    startIndex = startIndex + 50 - 1;
                    firstLoop = false;
                }

                // After 3 failed passes the node's update time is left unchanged, so a later sync
                // retries it.
                if (result) {
                    mDbOpUser.deleteByTagTime(nodeId, mSyncParam.mStartSyncFixTime);
                    updateSuccess(mDbOpNode, nodeId, mSyncParam.mStartSyncFixTime);
                    return;
                }
            }

        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.checkLastTask();
        }

    }

    private void updateSuccess(DbOpNode db, long nodeId, long mysqlTime) throws SQLException {
        // The node's own time is written before updateTreeTime, which works from that node.
        db.updateUserUpdateTime(nodeId, mysqlTime);
        //更新parent的updateTime
        updateTreeTime(db, nodeId);
    }
}
