/*
 * A business's appraisal template from JSON. modes lists the items to fill in, operation gives the
 * allowed actions, and dataAssess holds the label display flag.
 */
package com.nd.sdp.android.appraise.model.dto;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.appraise.model.appraisal.ModeItem;
import com.nd.sdp.android.appraise.model.appraisal.Operation;

import java.util.List;

/**
 * 业务的评价模板：评价项、允许的操作与标签显示设置
 */
public class AppraiseTemplates {
    @SerializedName("id")
    public String id;
    /**
     * Null when data_assess is absent, so check it before calling isDisplayLabel.
     */
    @SerializedName("data_assess")
    public DataAssess dataAssess;
    @SerializedName("modes")
    public List<ModeItem> modes;
    @SerializedName("operation")
    private Operation operation;

    public Operation getOperation() {
        return operation;
    }

    public static class DataAssess {
        @SerializedName("display_label")
        private boolean displayLabel;

        public boolean isDisplayLabel() {
            return displayLabel;
        }
    }
}
