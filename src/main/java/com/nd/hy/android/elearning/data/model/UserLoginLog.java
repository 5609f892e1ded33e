/*
 * Records one login of a user to a target both as an ActiveAndroid row and as a JSON body: each
 * field carries a @Column for the UserLoginLog table and a @JsonProperty with the same key. It has
 * setters only, so it is filled in code and then saved or serialised.
 */
package com.nd.hy.android.elearning.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A login of the user to a training, sent to the server.
 */
@Table(id = "_id", name = "UserLoginLog")
public class UserLoginLog extends Model implements Serializable {

    @Column(name = "user_id")
    @JsonProperty("user_id")
    private String mUserId;

    @Column(name = "target_id")
    @JsonProperty("target_id")
    private String mTargetId;

    @Column(name = "report_date")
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
