/*
 * A label category read only from JSON. code and name stay null and count stays 0 when their keys
 * are missing, since nothing but Gson fills them.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 标签分类及其评价数
 */
public class LabelInfo {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private int count;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
