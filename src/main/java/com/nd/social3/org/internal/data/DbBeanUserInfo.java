/*
 * Table row and JSON target for a user. Only the id, the names and update_time are stored.
 * node_items, is_deleted and is_enable are read from JSON and kept only in memory; the node links
 * are saved separately as DbBeanNodeUser rows.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 本地库中的用户，部门关系另存于关系表
 */
@DatabaseTable
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanUserInfo {

    @DatabaseField(columnName = "user_id", id = true)
    @JsonProperty("user_id")
    private long mUid;

    @DatabaseField(columnName = "nick_name")
    @JsonProperty("nick_name")
    private String mNickName;

    @DatabaseField(columnName = "real_name")
    @JsonProperty("real_name")
    private String mRealName;

    /**
     * Stored as a long both in the column and in the JSON.
     */
    @DatabaseField(columnName = "update_time")
    @JsonProperty("update_time")
    private long mUpdateTime;

    @JsonProperty("node_items")
    private List<DbBeanNodeUser> mNodeItems;

    /** 增量接口：是否已删除（1 为删除） */
    @JsonProperty("is_deleted")
    private int mIsDeleted;

    /** 增量接口：是否可用（0 为停用） */
    @JsonProperty("is_enable")
    private int mIsEnable = 1;

    public long getUid() {
        return mUid;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public List<DbBeanNodeUser> getNodeItems() {
        return mNodeItems;
    }

    /**
     * Lets code attach or replace the node links after parsing.
     */
    public void setNodeItems(List<DbBeanNodeUser> nodeItems) {
        mNodeItems = nodeItems;
    }

    public int getIsDeleted() {
        return mIsDeleted;
    }

    /**
     * Defaults to 1, so a reply without is_enable reads as enabled, whereas is_deleted defaults to
     * 0.
     */
    public int getIsEnable() {
        return mIsEnable;
    }
}
