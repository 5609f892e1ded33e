/*
 * Immutable pair of an appraisal id and appended text; AddAppraisalDialog builds it on success and
 * AppraisalDetailDialog reads the text back.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 追加评价成功后回传的评价ID与追加内容
 */
public class AppraisalInfo {
    private final String mAppraisalId;
    private final String mAdditional;

    public AppraisalInfo(String appraisalId, String additional) {
        mAppraisalId = appraisalId;
        mAdditional = additional;
    }

    public String getAppraisalId() {
        return mAppraisalId;
    }

    public String getAdditional() {
        return mAdditional;
    }
}
