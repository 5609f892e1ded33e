/*
 * Wraps an ORMLite DAO over the node table of one uid, offering lookups by id or parent, paging,
 * counts, and bulk or per-node writes of four update-time columns. createOrUpdateWithoutTime keeps
 * stored timestamps when a row is rewritten. setDeleteTagTime, createOrUpdateWithoutTime and
 * deleteByTagTime work together: a parent's children are tagged, rewritten rows have the tag
 * cleared, and deleteByTagTime removes the children that still carry it. Paged results leave as
 * NodeInfoInternal through DbUtil.
 */
package com.nd.social3.org.internal.data;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbOpNode {
    private final RuntimeExceptionDao<DbBeanNodeInfo, Long> dao;
    /**
     * The uid whose tables the DAO was created for; DaoManager compares it with the current uid to
     * decide whether to reuse this object.
     */
    private final long mCurrentUid;

    DbOpNode(Context context, long currentUid) throws SQLException {
        this.dao = OrgDbHelper.instance(context).createNodeDao(currentUid);
        mCurrentUid = currentUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    long getCurrentUid() {
        return mCurrentUid;
    }

    public DbBeanNodeInfo queryForId(long nodeId) {
        return dao.queryForId(nodeId);
    }

    private void createOrUpdate(DbBeanNodeInfo nodeInfo) {
        dao.createOrUpdate(nodeInfo);
    }

    /**
     * An existing row keeps its four stored timestamps, so incoming node data cannot reset sync
     * markers, and its delete tag is cleared so a pending sweep spares it. A node with no stored
     * row is written with whatever timestamps and tag the bean already holds.
     */
    public void createOrUpdateWithoutTime(DbBeanNodeInfo n64NodeInfo) {
        DbBeanNodeInfo oldNode = queryForId(n64NodeInfo.getNodeId());
        if (oldNode != null) {
            n64NodeInfo.setUserUpdateTime(oldNode.getUserUpdateTime());
            n64NodeInfo.setNodeUpdateTime(oldNode.getNodeUpdateTime());
            n64NodeInfo.setTreeUpdateTime(oldNode.getTreeUpdateTime());
            n64NodeInfo.setNodeTreeUpdateTime(oldNode.getNodeTreeUpdateTime());
            n64NodeInfo.setDeleteTagTime(0);
        }
        createOrUpdate(n64NodeInfo);
    }

    public int deleteById(long nodeId) {
        return dao.deleteById(nodeId);
    }

    /**
     * Counts rows whose user and node update times are both 0, i.e. rows never stamped by either
     * update path.
     */
    public long countNewNode() throws SQLException {
        QueryBuilder<DbBeanNodeInfo, Long> qb = dao.queryBuilder();
        qb.where().eq("user_update_time", 0L)
                .and().eq("node_update_time", 0L);
        return qb.countOf();
    }

    /**
     * Only rows already stamped (> 0) move to the new time. Example: values 0, 5, 9 with
     * server_time 20 become 0, 20, 20 and 2 is returned; the 0 row still counts in countNewNode.
     */
    public int updateUserUpdateTimeWhereNotZero(long server_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("user_update_time", server_time);
        updateBuilder.where().gt("user_update_time", 0L);
        return updateBuilder.update();
    }

    public int updateUserUpdateTime(long nodeId, long server_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("user_update_time", server_time);
        updateBuilder.where().eq("node_id", nodeId);
        return updateBuilder.update();
    }

    public int updateNodeUpdateTimeWhereNotZero(long server_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("node_update_time", server_time);
        updateBuilder.where().gt("node_update_time", 0L);
        return updateBuilder.update();
    }

    public int updateNodeUpdateTime(long nodeId, long server_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("node_update_time", server_time);
        updateBuilder.where().eq("node_id", nodeId);
        return updateBuilder.update();
    }

    /**
     * No where clause, so every row in this uid's node table gets the time.
     */
    public int updateTreeUpdateTimeAll(long server_time) throws SQLException {
        return dao.updateBuilder()
                .updateColumnValue("tree_update_time", server_time)
                .update();
    }

    public int updateNodeTreeUpdateTimeAll(long server_time) throws SQLException {
        return dao.updateBuilder()
                .updateColumnValue("node_tree_update_time", server_time)
                .update();
    }

    public int updateTreeUpdateTime(long nodeId, long server_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("tree_update_time", server_time);
        updateBuilder.where().eq("node_id", nodeId);
        return updateBuilder.update();
    }

    public int updateNodeTreeUpdateTime(long nodeId, long server_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("node_tree_update_time", server_time);
        updateBuilder.where().eq("node_id", nodeId);
        return updateBuilder.update();
    }

    /**
     * Matches on parent_id, so all direct children of pNodeId are tagged, not the node itself.
     */
    public int setDeleteTagTime(long pNodeId, long delete_tag_time) throws SQLException {
        UpdateBuilder<DbBeanNodeInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("delete_tag_time", delete_tag_time);
        updateBuilder.where().eq("parent_id", pNodeId);
        return updateBuilder.update();
    }

    /**
     * Example: children tagged 500, one then rewritten through createOrUpdateWithoutTime (tag now
     * 0); deleting with 500 removes the others and keeps that one.
     */
    public int deleteByTagTime(long pNodeId, long delete_tag_time) throws SQLException {
        DeleteBuilder<DbBeanNodeInfo, Long> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("parent_id", pNodeId)
                .and().eq("delete_tag_time", delete_tag_time);
        return deleteBuilder.delete();
    }

    /**
     * Ascending order makes the first row the smallest value; null means the node has no children.
     * Example: children with 30, 10, 20 give 10.
     */
    public Long getChildMinTreeUpdateTime(long nid) throws SQLException {
        QueryBuilder<DbBeanNodeInfo, Long> qb = dao.queryBuilder();
        qb.where().eq("parent_id", nid);
        qb.orderBy("tree_update_time", true);
        DbBeanNodeInfo child = qb.queryForFirst();
        if (child == null) {
            return null;
        }
        return child.getTreeUpdateTime();
    }

    public Long getChildMinNodeTreeUpdateTime(long nid) throws SQLException {
        QueryBuilder<DbBeanNodeInfo, Long> qb = dao.queryBuilder();
        qb.where().eq("parent_id", nid);
        qb.orderBy("node_tree_update_time", true);
        DbBeanNodeInfo child = qb.queryForFirst();
        if (child == null) {
            return null;
        }
        return child.getNodeTreeUpdateTime();
    }

    public List<DbBeanNodeInfo> queryAllChildren(long parentId) throws SQLException {
        QueryBuilder<DbBeanNodeInfo, Long> qb = dao.queryBuilder();
        qb.where().eq("parent_id", parentId);
        return qb.query();
    }

    public long countChildren(long parentId) throws SQLException {
        QueryBuilder<DbBeanNodeInfo, Long> builder = dao.queryBuilder();
        builder.where().eq("parent_id", parentId);
        return builder.countOf();
    }

    /**
     * Ordering by seq then node_id keeps pages stable across calls, e.g. offset 20, limit 10
     * returns the 21st to 30th child.
     */
    List<NodeInfoInternal> queryPage(long parentId, long offset, long limit) throws SQLException {
        QueryBuilder<DbBeanNodeInfo, Long> builder = dao.queryBuilder();
        builder.where().eq("parent_id", parentId);
        builder.orderBy("seq", true);
        builder.orderBy("node_id", true);
        builder.offset(offset);
        builder.limit(limit);
        List<DbBeanNodeInfo> dbNodes = builder.query();
        List<NodeInfoInternal> pojoNodes = new ArrayList<>();
        if (dbNodes != null) {
            for (DbBeanNodeInfo dbNodeInfo : dbNodes) {
                // toNodeInfo returns null when conversion fails, and that null is added to the
                // list as is.
                NodeInfoInternal pojoNodeInfo = DbUtil.toNodeInfo(dbNodeInfo);
                pojoNodes.add(pojoNodeInfo);
            }
        }
        return pojoNodes;
    }
}
