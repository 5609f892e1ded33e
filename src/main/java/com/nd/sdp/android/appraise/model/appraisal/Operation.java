/*
 * Permissions from a template. stat, praise and comment are lists of the container types where
 * that action is open. modify, additional and delete are plain flags that default to false when
 * absent.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 模板允许的操作；stat、praise、comment 列出开放该操作的容器类型
 */
public class Operation implements Serializable {
    @SerializedName("stat")
    private List<Integer> stat;
    @SerializedName("praise")
    private List<Integer> praise;
    @SerializedName("comment")
    private List<Integer> comment;
    @SerializedName("modify")
    private boolean modify;
    @SerializedName("additional")
    private boolean additional;
    @SerializedName("delete")
    private boolean delete;

    /**
     * A missing list means no container allows the action. contains boxes containerType to an
     * Integer, so a stat of [1, 3] allows type 3 but not type 2.
     */
    public boolean isStatAble(int containerType) {
        return stat != null && stat.contains(containerType);
    }

    /** 评价者不明（无用户ID）的评价不能点赞或评论 */
    public boolean isPraiseAble(String appraisalUserId, int containerType) {
        return appraisalUserId != null && praise != null && praise.contains(containerType);
    }

    /**
     * Follows the same rule as isPraiseAble: a null appraisalUserId or a null comment list gives
     * false before the list is searched.
     */
    public boolean isCommentAble(String appraisalUserId, int containerType) {
        return appraisalUserId != null && comment != null && comment.contains(containerType);
    }

    public boolean isModifyAble() {
        return modify;
    }

    public boolean isAdditionalAble() {
        return additional;
    }

    public boolean isDeleteAble() {
        return delete;
    }
}
