/*
 * Table row and JSON target for a user-to-node link. The JSON supplies only node_id and user_seq,
 * so generatedId must run before the row is stored, to fill in the user and the composite key.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地库中用户与部门的关系
 */
@DatabaseTable
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanNodeUser {

    /**
     * Composite key of uid and node id: uid 100 in node 7 gives "100_7", so the same pair always
     * maps to one row.
     */
    @DatabaseField(columnName = "node_user_id", id = true)
    private String mNodeUserId;

    /**
     * Indexed, as node_id is, so links can be found either by user or by node.
     */
    @DatabaseField(columnName = "user_id", index = true)
    private long mUid;

    @DatabaseField(columnName = "node_id", index = true)
    @JsonProperty("node_id")
    private long mNodeId;

    @DatabaseField(columnName = "user_seq")
    @JsonProperty("user_seq")
    private int mUserSeq;

    @DatabaseField(columnName = "delete_tag_time")
    private long mDeleteTagTime;

    /**
     * 由用户id和部门id生成关系id
     */
    void generatedId(long uid) {
        mUid = uid;
        mNodeUserId = uid + "_" + mNodeId;
    }

    String getNodeUserId() {
        return mNodeUserId;
    }

    long getUid() {
        return mUid;
    }

    long getNodeId() {
        return mNodeId;
    }

    void setDeleteTagTime(long deleteTagTime) {
        mDeleteTagTime = deleteTagTime;
    }
}
