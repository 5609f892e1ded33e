/*
 * Pairs a template item id (mode_id) with its text. AppraisalDataUtils.findContent can read a data
 * entry into this type by matching mode_id. Only content has a getter.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 评价中图文类（kind 4）一项的内容
 */
public class ContentTeletextVo {
    @SerializedName("mode_id")
    private String modeId;
    @SerializedName("content")
    private String content;

    public ContentTeletextVo(String modeId, String content) {
        this.modeId = modeId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
