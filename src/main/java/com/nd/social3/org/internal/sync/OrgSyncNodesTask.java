/*
 * Syncs the direct children of one node and then queues the same work for each of them. A node
 * last updated more than a day before the sync start has its children refetched page by page,
 * stored, and stale rows removed; other nodes, and ORG nodes other than the root, are accepted as
 * stored. In each case updateSuccess stamps the node, lifts tree times and fans out to the stored
 * children.
 */
package com.nd.social3.org.internal.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbOpNode;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.List;

class OrgSyncNodesTask extends OrgSyncBaseTask {

    private final DbBeanNodeInfo mNode;
    private final HttpDao mHttpDao;

    OrgSyncNodesTask(SyncParam syncParam, DbBeanNodeInfo nodeInfo) {
        super(syncParam);
        mNode = nodeInfo;
        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            long currentNodeId = mNode.getNodeId();

            boolean isOrgNode = "ORG".equals(mNode.getTypeCode());
            if (isOrgNode && mSyncParam.mRootNode.getNodeId() != currentNodeId) {
                updateSuccess(mDbOpNode, currentNodeId, mSyncParam.mStartSyncFixTime);
                return;
            }

            // Refetch only when the gap exceeds 86,400,000 ms; e.g. a node stamped two days before
            // the start is refetched, one stamped an hour before is not.
            long delta = mSyncParam.mStartSyncFixTime - mNode.getNodeUpdateTime();
            if (1000l * 60 * 60 * 24 < delta) {
                for (int i = 0; i < 3; i++) {//重试3次
                    // The stored children are tagged with the start time before each pass, and
                    // deleteByTagTime runs only after a complete, consistent pass.
                    mDbOpNode.setDeleteTagTime(currentNodeId, mSyncParam.mStartSyncFixTime);

                    boolean isSuccessful = true;
                    long lastNodeId = -1;
                    int offset = 0;
                    int size = 50;
                    while (true) {
                        List<NodeInfoInternal> nodeList = mHttpDao.getChildNodesResult(mAuthInfo.getInstId(), currentNodeId, offset, size, false, true);
                        if (nodeList == null || nodeList.isEmpty()) {
                            // An empty first page means the node has no children and counts as
                            // success; an empty later page, where at least the overlap item was
                            // expected, fails the attempt.
                            isSuccessful = (offset == 0);
                            break;
                        }

                        // 分页之间重叠一条，用来校验数据在分页期间没有变化
                        if (offset > 0 && lastNodeId != nodeList.get(0).getNodeId()) {
                            isSuccessful = false;
                            break;
                        }

                        // Offsets run 0, 49, 98 and so on, so each later page repeats the previous
                        // page's last node, which was checked above and is skipped here.
                        int startI = (offset != 0) ? 1 : 0;
                        for (int j = startI; j < nodeList.size(); j++) {
                            NodeInfoInternal nodeInfo = nodeList.get(j);
                            DbBeanNodeInfo nodeBean = SyncUtil.fromNodeInfo(nodeInfo);
                            mDbOpNode.createOrUpdateWithoutTime(nodeBean);
                        }

                        offset += size - 1;
                        lastNodeId = nodeList.get(nodeList.size() - 1).getNodeId();
                        if (nodeList.size() < size) {
                            break;
                        }
                    }

                    // After three failed passes nothing is deleted or stamped and this node's
                    // children are not queued.
                    if (isSuccessful) {
                        mDbOpNode.deleteByTagTime(currentNodeId, mSyncParam.mStartSyncFixTime);
                        updateSuccess(mDbOpNode, currentNodeId, mSyncParam.mStartSyncFixTime);
                        return;
                    }
                }
            } else {
                updateSuccess(mDbOpNode, currentNodeId, mNode.getNodeUpdateTime());
            }
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the pool is still shut when this was the last task.
            checkLastTask();
        }
    }

    /**
     * Stamps the node, propagates tree times up to the root, then queues node and user tasks for
     * each stored child as the flags allow.
     */
    private void updateSuccess(DbOpNode dbOpNode, long nodeId, long sqlFixTime) throws SQLException {
        dbOpNode.updateNodeUpdateTime(nodeId, sqlFixTime);

        updateTreeTime(dbOpNode, nodeId);

        List<DbBeanNodeInfo> childNodeList = dbOpNode.queryAllChildren(nodeId);
        if (childNodeList == null || childNodeList.isEmpty()) {
            return;
        }

        //所有子节点再去查询其子节点和用户
        for (DbBeanNodeInfo childNode : childNodeList) {
            syncMoreInfo(childNode);
        }
    }
}
