/*
 * Request body for a like. The private constructor forces creation through createAppraisal, which
 * fixes kind to 1 and puts the appraisal id in link_id.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 点赞的请求体；kind 1 为评价
 */
public class PraiseBody {
    @SerializedName("kind")
    private int kind;
    @SerializedName("link_id")
    private String linkId;

    private PraiseBody(int kind, String linkId) {
        this.kind = kind;
        this.linkId = linkId;
    }

    public static PraiseBody createAppraisal(String appraisalId) {
        return new PraiseBody(1, appraisalId);
    }
}
