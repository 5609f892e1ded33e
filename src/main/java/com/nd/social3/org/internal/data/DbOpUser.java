/*
 * Keeps user rows (keyed by uid) and node-user link rows (keyed by a string id) for one uid's
 * database in step. Reads attach each user's link rows; createOrUpdate writes the user and then
 * diffs its links by node id; deleteById removes links before the user. Link rows carry their own
 * delete tag, marked and swept per node, and a node's users are paged through the link table.
 */
package com.nd.social3.org.internal.data;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nd.ent.EntAppContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbOpUser {
    private final RuntimeExceptionDao<DbBeanUserInfo, Long> dao;
    private final RuntimeExceptionDao<DbBeanNodeUser, String> relDao;
    private final long mCurrentUid;

    DbOpUser(@EntAppContext.AppContext Context context, long currentUid) throws SQLException {
        this.dao = OrgDbHelper.instance(context).createUserDao(currentUid);
        this.relDao = OrgDbHelper.instance(context).createNodeUserDao(currentUid);
        this.mCurrentUid = currentUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    long getCurrentUid() {
        return mCurrentUid;
    }

    /**
     * When the link query fails the user is returned with null node items rather than an empty
     * list.
     */
    DbBeanUserInfo queryForId(long uid) {
        DbBeanUserInfo userInfo = dao.queryForId(uid);
        if (userInfo != null) {
            userInfo.setNodeItems(getItemsByUid(uid));
        }
        return userInfo;
    }

    /**
     * An SQLException is printed and swallowed, so callers receive null, not an exception.
     */
    private List<DbBeanNodeUser> getItemsByUid(long uid) {
        List<DbBeanNodeUser> itemList = null;
        try {
            itemList = relDao.queryBuilder().where().eq("user_id", uid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    public void createOrUpdate(DbBeanUserInfo n64UserInfo) {
        if (n64UserInfo != null) {
            dao.createOrUpdate(n64UserInfo);
            List<DbBeanNodeUser> items = n64UserInfo.getNodeItems();
            long uid = n64UserInfo.getUid();

            // Example: stored links to nodes 1, 2, 3 and new links to 2, 4 leave {1, 3} in the old
            // map to delete, while 2 and 4 are upserted.
            List<DbBeanNodeUser> oldItems = getItemsByUid(uid);//old
            LongSparseArray<DbBeanNodeUser> oldItmaps = new LongSparseArray<>();
            LongSparseArray<DbBeanNodeUser> newItmaps = new LongSparseArray<>();
            if (oldItems != null) {
                for (DbBeanNodeUser item : oldItems) {
                    oldItmaps.put(item.getNodeId(), item);
                }
            }
            if (items != null) {
                for (DbBeanNodeUser item : items) {
                    // A node id repeated in the new list keeps only its last entry.
                    newItmaps.put(item.getNodeId(), item);
                    oldItmaps.remove(item.getNodeId());
                }
            }
            DbBeanNodeUser item;
            //删除多余数据
            for (int i = 0, size = oldItmaps.size(); i < size; i++) {
                item = oldItmaps.valueAt(i);
                relDao.deleteById(item.getNodeUserId());
            }
            //添加数据
            for (int i = 0, size = newItmaps.size(); i < size; i++) {
                item = newItmaps.valueAt(i);
                item.generatedId(uid);
                // Clearing the tag keeps refreshed links from being removed by a later
                // deleteByTagTime.
                item.setDeleteTagTime(0);
                relDao.createOrUpdate(item);
            }
        }
    }

    /**
     * A failed link delete is printed and the user row is still deleted; the result is the
     * user-row count only.
     */
    public int deleteById(long uid) {
        try {
            DeleteBuilder<DbBeanNodeUser, String> db = relDao.deleteBuilder();
            db.where().eq("user_id", uid);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao.deleteById(uid);
    }

    public int setDeleteTagTime(long nodeId, long delete_tag_time) throws SQLException {
        UpdateBuilder<DbBeanNodeUser, String> updateBuilder = relDao.updateBuilder();
        updateBuilder.updateColumnValue("delete_tag_time", delete_tag_time);
        updateBuilder.where().eq("node_id", nodeId);
        return updateBuilder.update();
    }

    public int deleteByTagTime(long nodeId, long delete_tag_time) throws SQLException {
        DeleteBuilder<DbBeanNodeUser, String> deleteBuilder = relDao.deleteBuilder();
        deleteBuilder.where().eq("node_id", nodeId)
                .and().eq("delete_tag_time", delete_tag_time);
        return deleteBuilder.delete();
    }

    /**
     * Counts link rows, so links to users with no user row are included even though queryPage
     * skips them.
     */
    long countUsers(long nodeId) throws SQLException {
        QueryBuilder<DbBeanNodeUser, String> builder = relDao.queryBuilder();
        builder.where().eq("node_id", nodeId);
        return builder.countOf();
    }

    /**
     * Ordered by user_seq then user_id for stable pages; each listed user then gets two more
     * queries, its row and its full link list.
     */
    List<UserInfoInternal> queryPage(long nodeId, long offset, long limit) throws SQLException {
        QueryBuilder<DbBeanNodeUser, String> builder = relDao.queryBuilder();
        builder.where().eq("node_id", nodeId);
        builder.orderBy("user_seq", true);
        builder.orderBy("user_id", true);
        builder.offset(offset);
        builder.limit(limit);
        List<DbBeanNodeUser> nodeUserList = builder.query();
        List<UserInfoInternal> userList = new ArrayList<>();

        if (nodeUserList != null) {
            for (DbBeanNodeUser nodeUser : nodeUserList) {
                DbBeanUserInfo db = dao.queryForId(nodeUser.getUid());
                // A link that points to a user with no row in the user table is skipped.
                if (db == null) {
                    continue;
                }
                List<DbBeanNodeUser> items = relDao.queryForEq("user_id", nodeUser.getUid());
                db.setNodeItems(items);
                UserInfoInternal pojo = DbUtil.toUserInfo(db);
                userList.add(pojo);
            }
        }
        return userList;
    }

}
