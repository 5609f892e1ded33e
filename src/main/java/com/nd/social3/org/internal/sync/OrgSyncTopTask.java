/*
 * Runs first in every sync. If the root row is already stored it tries incremental change feeds
 * for nodes and users starting from the stored tree times, and falls back to a full walk when a
 * requested feed fails or new nodes remain. The full walk writes the root row and queues node and
 * user tasks for it through syncMoreInfo, which fan out down the tree. Bulk time stamps on all
 * rows are written only when the matching feed succeeded and no new node exists.
 */
package com.nd.social3.org.internal.sync;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.data.DbOpNode;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.GetNodesIncreaseDao;
import com.nd.social3.org.internal.http_dao.GetUsersIncreaseDao;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.util.List;

class OrgSyncTopTask extends OrgSyncBaseTask {

    private final NodeInfo mRootNode;
    private final HttpDao mHttpDao;

    OrgSyncTopTask(SyncParam syncParam, NodeInfo rootNode) {
        super(syncParam);
        mRootNode = rootNode;
        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Log.d("OrgSyncTask", "Start!!!");
        try {
            DbBeanNodeInfo rootNodeBean = mDbOpNode.queryForId(mRootNode.getNodeId());
            // A stored root row means an earlier sync wrote it, so the incremental feeds are tried
            // first.
            if (rootNodeBean != null) {//之前已经同步过
                boolean isNodeSuccessful = false;

                //使用tree_updatetime，这部分只处理本地节点信息
                //本地已经同步过数据，只需进行增量同步即可
                if (mSyncChildNodes && rootNodeBean.getNodeTreeUpdateTime() > 0) {
                    isNodeSuccessful = increaseUpdateNode(mDbOpNode, rootNodeBean);
                    if (isNodeSuccessful) {
                        mDbOpNode.updateNodeUpdateTimeWhereNotZero(mSyncParam.mStartSyncFixTime);
                    }
                }

                //没有新增节点
                boolean isNoNewNode = (mDbOpNode.countNewNode() == 0);
                if (isNoNewNode && isNodeSuccessful) {
                    mDbOpNode.updateNodeTreeUpdateTimeAll(mSyncParam.mStartSyncFixTime);
                }

                boolean isUserSuccessful = false;

                //使用tree_updatetime，这部分只处理本地用户信息
                if (mSyncUsers && rootNodeBean.getTreeUpdateTime() > 0) {
                    isUserSuccessful = increaseUpdateUser(rootNodeBean);
                    if (isUserSuccessful) {
                        mDbOpNode.updateUserUpdateTimeWhereNotZero(mSyncParam.mStartSyncFixTime);
                    }
                }

                //节点和用户都已同步
                if (isNoNewNode && isUserSuccessful) {
                    mDbOpNode.updateTreeUpdateTimeAll(mSyncParam.mStartSyncFixTime);
                }

                // Ends early only when no new node exists and each requested part succeeded; a
                // part not requested does not count, e.g. syncDataNodes leaves mSyncUsers false,
                // so node success alone suffices.
                if (isNoNewNode && (!mSyncChildNodes || isNodeSuccessful) && (!mSyncUsers || isUserSuccessful)) {
                    return;
                }

                //否则执行全量同步
            }

            // Reached on a first sync or when the incremental path could not finish; the root row
            // is written without touching its stored times, then its child node and user tasks are
            // queued.
            DbBeanNodeInfo currentNodeBean = SyncUtil.fromNodeInfo(mRootNode);
            //写入根节点但不更新时间
            mDbOpNode.createOrUpdateWithoutTime(currentNodeBean);
            syncMoreInfo(currentNodeBean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On an early return nothing was queued, so this call shuts the pool right away.
            checkLastTask();
        }
    }

    /**
     * Pages through node changes since the root's node tree time, 50 at a time; each following
     * request starts at the last item's update time and passes the key returned with the page.
     * Returns true when the feed runs out, false on any DaoException other than NO_MATCHED_ITEMS.
     */
    private boolean increaseUpdateNode(DbOpNode dbOpNode, DbBeanNodeInfo rootNodeBean) {
        String startTime = String.valueOf(rootNodeBean.getNodeTreeUpdateTime());
        String key = null;
        int pageSize = 50;

        while (true) {
            try {
                GetNodesIncreaseDao.Result result = mHttpDao.getNodesIncreaseResult(rootNodeBean.getInstId(), rootNodeBean.getNodeId(), startTime, pageSize, key);
                //返回null或空列表时视为没有增量数据
                List<DbBeanNodeInfo> nodeList;
                if (result == null || result.getDbBeanNodeInfos() == null || (nodeList = result.getDbBeanNodeInfos()).isEmpty()) {
                    return true;
                }

                for (DbBeanNodeInfo nodeBean : nodeList) {
                    // A deleted flag of 1 removes the local row; any other value upserts it
                    // without touching stored times.
                    if (nodeBean.getIsDeleted() == 1) {//删除节点
                        dbOpNode.deleteById(nodeBean.getNodeId());
                    } else {
                        dbOpNode.createOrUpdateWithoutTime(nodeBean);
                    }
                }

                if (nodeList.size() < pageSize) {
                    return true;
                } else {
                    startTime = nodeList.get(nodeList.size() - 1).getUpdateTime();
                    key = result.getKey();
                }
            } catch (DaoException e) {
                if (e.getExtraErrorInfo() != null) {
                    String code = e.getExtraErrorInfo().getCode();
                    // A NO_MATCHED_ITEMS error means there is simply nothing new. A DaoException
                    // that has no extra info counts as a failure, so the full sync runs instead.
                    return "ORG/NO_MATCHED_ITEMS".equals(code);
                }
                return false;
            }
        }
    }

    /**
     * Same paging as increaseUpdateNode, but over users since the root's tree time and with
     * numeric start times.
     */
    private boolean increaseUpdateUser(DbBeanNodeInfo rootNodeBean) {
        long startTime = rootNodeBean.getTreeUpdateTime();
        String key = null;
        int pageSize = 50;
        while (true) {
            try {
                GetUsersIncreaseDao.Result result = mHttpDao.getUsersIncreaseResult(rootNodeBean.getInstId(), rootNodeBean.getNodeId(), startTime, pageSize, key);
                List<DbBeanUserInfo> userList;
                if (result == null || result.getDbBeanUserInfos() == null || (userList = result.getDbBeanUserInfos()).isEmpty()) {
                    return true;
                }

                for (DbBeanUserInfo userBean : userList) {
                    // Users that are deleted or disabled are removed from the local table instead
                    // of being stored.
                    if (userBean.getIsDeleted() == 1 || userBean.getIsEnable() == 0) {
                        mDbOpUser.deleteById(userBean.getUid());
                    } else {
                        mDbOpUser.createOrUpdate(userBean);
                    }
                }

                if (userList.size() < pageSize) {
                    return true;
                } else {
                    startTime = userList.get(userList.size() - 1).getUpdateTime();
                    key = result.getKey();
                }
            } catch (DaoException e) {
                if (e.getExtraErrorInfo() != null) {
                    // Same rule as for nodes: only NO_MATCHED_ITEMS counts as success, and an
                    // error with no info counts as a failure.
                    String code = e.getExtraErrorInfo().getCode();
                    return "ORG/NO_MATCHED_ITEMS".equals(code);
                }
                return false;
            }
        }
    }
}
