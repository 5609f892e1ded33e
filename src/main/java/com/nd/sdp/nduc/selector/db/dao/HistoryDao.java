package com.nd.sdp.nduc.selector.db.dao;

import android.support.annotation.NonNull;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.db.entity.SelectedHistoryRecord;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史记录 Dao
 */

public class HistoryDao  extends  BaseDao<SelectedHistoryRecord, Long>{
    public HistoryDao(@NonNull RuntimeExceptionDao dao) {
        super(dao);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获取指定类型的历史记录
     *
     * @param type 已选类型
     *
     * @return 该类型的历史记录
     *
     * @throws SQLException
     */
    public List<SelectedHistoryRecord> getHistoryListByType(int type) throws SQLException {
        // Filters on the selected_type column. The order of the result is whatever the database
        // returns.
        return mDao.queryBuilder().where().eq("selected_type", type).query();
    }

    /**
     * Same filter as getHistoryListByType, but sorted so the newest update_time comes first.
     */
    public List<SelectedHistoryRecord> getSortHistoryListByType(int type) throws SQLException {
        return mDao.queryBuilder().orderBy("update_time", false).
                where().eq("selected_type", type).query();
    }

    public List<SelectedHistoryRecord> getAllHistoryList() {
        return mDao.queryForAll();
    }

    /**
     * 更新历史记录
     *
     * @param selectedHistoryRecord
     *
     * @throws SQLException
     */
    public void updateHistory(SelectedHistoryRecord selectedHistoryRecord) throws SQLException {
        createOrUpdate(selectedHistoryRecord);
    }

    public void updateHistory(List<SelectedHistoryRecord> selectedHistoryRecordList) throws SQLException {
        createOrUpdate(selectedHistoryRecordList);
    }

    /**
     * Deletes the given records in a single call on the runtime-exception DAO, which does not
     * declare SQLException.
     */
    private void deleteList(List<SelectedHistoryRecord> list) {
        mDao.delete(list);
    }

    /**
     * 检查本地数据里，是否到达阈值,超出的进行删除处理
     *
     * @throws SQLException
     */
    public void checkDbStorage(int type, int maxSize) throws SQLException {
        // Reads the records newest first, so the records at the end of this list are the
        // ones removed.
        List<SelectedHistoryRecord> selectedHistoryRecordList = getSortHistoryListByType(type);
        // outNum is how many records go over the limit. For example, 25 records with maxSize 20
        // gives 5, so the last 5 are deleted. maxSize must not be negative, or the subList start
        // is out of range.
        int outNum = selectedHistoryRecordList.size() - maxSize;
        if (outNum > 0) {
            // subList is a view backed by the queried list. It is passed straight to delete
            // without being copied.
            List<SelectedHistoryRecord> list = selectedHistoryRecordList.subList(maxSize, selectedHistoryRecordList.size());
            deleteList(list);
        }
    }
}
