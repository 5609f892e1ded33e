package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A login of the user to a training, sent to the server.
 */
public class UserLoginLog implements Serializable {

    @JsonProperty("user_id")
    private String mUserId;

    @JsonProperty("target_id")
    private String mTargetId;

    @JsonProperty("report_date")
    private String mReportDate;

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setReportDate(String reportDate) {
        mReportDate = reportDate;
    }
}
