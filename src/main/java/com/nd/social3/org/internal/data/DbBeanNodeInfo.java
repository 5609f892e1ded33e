/*
 * Serves both as an OrmLite table row and as a Jackson target for server node JSON. Fields with
 * both annotations travel from JSON into the table. The time and delete-tag columns are not in the
 * JSON and are filled through setters. is_deleted and update_time come only from the JSON and are
 * never stored. Getter detection is off, so methods such as getUserUpdateTime never become JSON
 * properties.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地库中的部门，带同步时间
 */
@DatabaseTable
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanNodeInfo {

    /**
     * Primary key, so the table holds at most one row per node id.
     */
    @DatabaseField(columnName = "node_id", id = true)
    @JsonProperty("node_id")
    private long mNodeId;

    /**
     * Indexed so that looking up a node's children by parent id avoids a full table scan.
     */
    @DatabaseField(columnName = "parent_id", index = true)
    @JsonProperty("parent_id")
    private long mParentId;

    @DatabaseField(columnName = "inst_id")
    @JsonProperty("inst_id")
    private long mInstId;

    @DatabaseField(columnName = "node_name")
    @JsonProperty("node_name")
    private String mNodeName;

    @DatabaseField(columnName = "type_code")
    @JsonProperty("type_code")
    private String mTypeCode;

    @DatabaseField(columnName = "seq")
    @JsonProperty("seq")
    private int mSeq;

    /**
     * None of the time columns has a JSON mapping, so a freshly parsed bean holds 0 in each until
     * code sets them.
     */
    @DatabaseField(columnName = "user_update_time")
    private long mUserUpdateTime;

    @DatabaseField(columnName = "node_update_time")
    private long mNodeUpdateTime;

    @DatabaseField(columnName = "tree_update_time")
    private long mTreeUpdateTime;

    @DatabaseField(columnName = "node_tree_update_time")
    private long mNodeTreeUpdateTime;

    @DatabaseField(columnName = "delete_tag_time")
    private long mDeleteTagTime;

    /** 增量接口：是否已删除（1 为删除） */
    @JsonProperty("is_deleted")
    private int mIsDeleted;

    /** 增量接口：服务端的修改时间 */
    @JsonProperty("update_time")
    private String mUpdateTime;

    public long getNodeId() {
        return mNodeId;
    }

    public long getParentId() {
        return mParentId;
    }

    public long getInstId() {
        return mInstId;
    }

    public String getTypeCode() {
        return mTypeCode;
    }

    public long getUserUpdateTime() {
        return mUserUpdateTime;
    }

    public void setUserUpdateTime(long userUpdateTime) {
        mUserUpdateTime = userUpdateTime;
    }

    public long getNodeUpdateTime() {
        return mNodeUpdateTime;
    }

    public void setNodeUpdateTime(long nodeUpdateTime) {
        mNodeUpdateTime = nodeUpdateTime;
    }

    public long getTreeUpdateTime() {
        return mTreeUpdateTime;
    }

    public void setTreeUpdateTime(long treeUpdateTime) {
        mTreeUpdateTime = treeUpdateTime;
    }

    public long getNodeTreeUpdateTime() {
        return mNodeTreeUpdateTime;
    }

    public void setNodeTreeUpdateTime(long nodeTreeUpdateTime) {
        mNodeTreeUpdateTime = nodeTreeUpdateTime;
    }

    public void setDeleteTagTime(long deleteTagTime) {
        mDeleteTagTime = deleteTagTime;
    }

    /**
     * Filled from JSON only; a reply without is_deleted leaves it at 0.
     */
    public int getIsDeleted() {
        return mIsDeleted;
    }

    /**
     * Kept as the server's text; unlike the long time columns, it is not converted here.
     */
    public String getUpdateTime() {
        return mUpdateTime;
    }
}
