/*
 * Maps one row of the selected_history table: the picked object's id, its kind, the object itself
 * stored serialized, and the time it was saved.
 */
package com.nd.sdp.nduc.selector.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.nduc.selector.SelectorConst;

import java.io.Serializable;

/**
 * A user, node or org picked in the selector, kept so that the history tab can show it again.
 */
@DatabaseTable(tableName = "selected_history")
public class SelectedHistoryRecord {

    /**
     * The table's primary key, so the table holds at most one row for each id, whatever its kind.
     */
    @DatabaseField(columnName = SelectorConst.TABLE_KEY_SELECTED_ID, id = true)
    private long mSelectedId;

    /** SelectorConst.HistoryDataType. */
    @DatabaseField(columnName = SelectorConst.TABLE_KEY_SELECTED_TYPE)
    private int mSelectedType;

    /**
     * Stored as Java-serialized bytes. A row reads back only while the stored class can still be
     * deserialized.
     */
    @DatabaseField(columnName = SelectorConst.TABLE_KEY_SELECTED_DATA, dataType = DataType.SERIALIZABLE)
    private Serializable mSelectedData;

    @DatabaseField(columnName = SelectorConst.TABLE_KEY_UPDATE_TIME)
    private long mUpdateTime;

    /**
     * Package-private no-argument constructor that ORMLite uses to build rows when it reads them.
     */
    SelectedHistoryRecord() {
    }

    public SelectedHistoryRecord(long selectedId, int selectedType, Serializable selectedData, long updateTime) {
        mSelectedId = selectedId;
        mSelectedType = selectedType;
        mSelectedData = selectedData;
        mUpdateTime = updateTime;
    }

    public long getSelectedId() {
        return mSelectedId;
    }

    public Serializable getSelectedData() {
        return mSelectedData;
    }
}
