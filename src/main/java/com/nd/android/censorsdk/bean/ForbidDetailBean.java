/*
 * Jackson bean for the forbid_settings answer. CommonUtils keeps it on the device as JSON, and
 * getForbidList filters its items by scope code.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The censor settings of the app, and when (ms since the epoch) the client should fetch them again.
 */
public class ForbidDetailBean {
    /**
     * Stays 0 when the JSON has no client_expire_at.
     */
    @JsonProperty("client_expire_at")
    private long clientExpireAt;
    @JsonProperty("items")
    private List<ForbidSettingBean> forbidSettingBeanList;

    public long getClientExpireAtL() {
        return clientExpireAt;
    }

    public List<ForbidSettingBean> getForbidSettingBeanList() {
        return forbidSettingBeanList;
    }
}
