/*
 * Jackson-bound result of a periodic test, carrying only the user's report link from
 * user_report_link.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 阶段测试结果
 */
public class PeriodicResult implements Serializable {

    @JsonProperty("user_report_link")
    private String userReportLink;
}
