/*
 * Gson request body with a single field, the appended text, written under the JSON key content.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 追加评价的请求体
 */
public class AddAppraisalBody {
    @SerializedName("content")
    private String content;

    public AddAppraisalBody(String content) {
        this.content = content;
    }
}
