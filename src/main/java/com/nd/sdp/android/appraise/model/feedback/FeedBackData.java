/*
 * Report payload handed over as JSON text. toString serializes the three fields with a new Gson on
 * each call, so the output keys are type, id and name.
 */
package com.nd.sdp.android.appraise.model.feedback;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 举报时交给反馈组件的数据；toString 为其 JSON
 */
public class FeedBackData {
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public FeedBackData(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Gson writes only these annotated fields, because the class declares no others.
        return new Gson().toJson(this);
    }
}
