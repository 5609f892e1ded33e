/*
 * Wraps an AppraisalList that the JSON nests under the key contents, so callers unwrap it with
 * getAppraiseList.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 按指标标签查询的评价列表
 */
public class NewAppraisalList {
    @SerializedName("contents")
    private AppraisalList appraiseList;

    public AppraisalList getAppraiseList() {
        return appraiseList;
    }
}
