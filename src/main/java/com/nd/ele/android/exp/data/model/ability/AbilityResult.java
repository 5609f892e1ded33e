/*
 * Holds the result of an ability-test session as Jackson reads it from JSON: the report link, the
 * exam, the module settings and the share link. Deserialization is the only thing that sets the
 * fields, and read-only getters expose them. AbilityGatewayService.getResult emits this type.
 */
package com.nd.ele.android.exp.data.model.ability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.ShareLink;

import java.io.Serializable;
import java.util.List;

/**
 * 能力测试结果：报告地址、考试、模块设置与分享地址
 */
public class AbilityResult implements Serializable {

    /**
     * Each annotation binds a field to its snake_case JSON key, so renaming the Java field leaves
     * the wire name unchanged.
     */
    @JsonProperty("user_report_link")
    private String userReportLink;
    @JsonProperty("exam")
    private AbilityExam.Exam exam;
    @JsonProperty("module_settings")
    private List<NewModuleSetting> moduleSettings;
    @JsonProperty("share_link")
    private ShareLink shareLink;

    public String getUserReportLink() {
        return userReportLink;
    }

    public AbilityExam.Exam getExam() {
        return exam;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }
}
