/*
 * Keeps the selector's picks (users, nodes and orgs) in a device database through ORMLite, and
 * reads them back by kind. Every instance shares one open helper, which is made once from the
 * application context, and wraps it in a HistoryDao for the SelectedHistoryRecord table. Each save
 * turns the picks into records stamped with the current time, writes them, and then runs the
 * storage check for that kind with MAX_SIZE. The write and the check happen together under one
 * class-wide lock. Reads go through getSortHistoryListByType and return either the stored objects
 * or their ids.
 */
package com.nd.sdp.nduc.selector.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.db.entity.SelectedHistoryRecord;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The selection history on the device: what was picked, newest first, at most MAX_SIZE of each
 * kind.
 */
public class HistoryDaoImpl {

    private static final String DB_NAME = "nduc_selector.db";
    /**
     * The cap on stored picks of each kind, taken from the selector's limit so that history and
     * selection agree.
     */
    private static final int MAX_SIZE = SelectorConst.SELECTOR_LIMIT;
    /**
     * One helper for the whole process, so every HistoryDaoImpl opens the same database file.
     */
    private static Helper sHelper;

    private final HistoryDao mHistoryDao;

    public HistoryDaoImpl(Context context) {
        // Each instance gets its own HistoryDao, but all of them sit over the shared helper's
        // connection.
        mHistoryDao = new HistoryDao(getHelper(context).getRuntimeExceptionDao(SelectedHistoryRecord.class));
    }

    /**
     * Synchronized so that two threads calling first at the same time cannot each build a helper.
     * The application context is kept, not the caller's, so the static helper holds no activity.
     */
    private static synchronized Helper getHelper(Context context) {
        if (sHelper == null) {
            sHelper = new Helper(context.getApplicationContext());
        }
        return sHelper;
    }

    /** The items of the kind (SelectorConst.HistoryDataType), newest first. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getHistoryDataListByType(int type) throws SQLException {
        List<T> result = new ArrayList<>();
        for (SelectedHistoryRecord record : mHistoryDao.getSortHistoryListByType(type)) {
            result.add((T) record.getSelectedData());
        }
        return result;
    }

    /**
     * Same order as getHistoryDataListByType, so position i of both lists names the same record.
     */
    public List<Long> getHistoryDataIdsByType(int type) throws SQLException {
        List<Long> result = new ArrayList<>();
        for (SelectedHistoryRecord record : mHistoryDao.getSortHistoryListByType(type)) {
            result.add(record.getSelectedId());
        }
        return result;
    }

    /**
     * An empty list still reaches save, so the storage check runs anyway. A null element fails
     * with NullPointerException at getUid.
     */
    public void saveSelectedUserList(List<User> users) throws SQLException {
        List<SelectedHistoryRecord> records = new ArrayList<>();
        for (User user : users) {
            records.add(record(user.getUid(), SelectorConst.HistoryDataType.USER, user));
        }
        save(records, SelectorConst.HistoryDataType.USER);
    }

    public void saveSelectedUser(User user) throws SQLException {
        // Same path as the list form. A null user becomes a one-element list holding null and
        // fails in the loop.
        saveSelectedUserList(Collections.singletonList(user));
    }

    public void saveSelectedNodeList(List<Node> nodes) throws SQLException {
        List<SelectedHistoryRecord> records = new ArrayList<>();
        for (Node node : nodes) {
            records.add(record(node.getNodeId(), SelectorConst.HistoryDataType.NODE, node));
        }
        save(records, SelectorConst.HistoryDataType.NODE);
    }

    public void saveSelectedNode(Node node) throws SQLException {
        saveSelectedNodeList(Collections.singletonList(node));
    }

    public void saveSelectedOrgList(List<Org> orgs) throws SQLException {
        List<SelectedHistoryRecord> records = new ArrayList<>();
        for (Org org : orgs) {
            records.add(record(org.getOrgId(), SelectorConst.HistoryDataType.ORG, org));
        }
        save(records, SelectorConst.HistoryDataType.ORG);
    }

    public void saveSelectedOrg(Org org) throws SQLException {
        saveSelectedOrgList(Collections.singletonList(org));
    }

    /**
     * Each record takes its own clock reading, so in one list the later items get equal or later
     * times, never earlier ones.
     */
    private static SelectedHistoryRecord record(long id, int type, Serializable data) {
        return new SelectedHistoryRecord(id, type, data, System.currentTimeMillis());
    }

    private void save(List<SelectedHistoryRecord> records, int type) throws SQLException {
        // The lock is the class, not the instance, so saves from different instances cannot
        // interleave their write and check. The check runs after the write so it sees the records
        // just added.
        synchronized (HistoryDaoImpl.class) {
            mHistoryDao.updateHistory(records);
            mHistoryDao.checkDbStorage(type, MAX_SIZE);
        }
    }

    private static class Helper extends OrmLiteSqliteOpenHelper {

        Helper(Context context) {
            // Version 1. A later change to the table needs a higher number here for onUpgrade to
            // run.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // Only creates the table when it is missing, so calling it again on an existing
                // database does no harm.
                TableUtils.createTableIfNotExists(connectionSource, SelectedHistoryRecord.class);
            } catch (SQLException e) {
                // onCreate cannot throw SQLException, so it is wrapped and the open fails
                // unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
