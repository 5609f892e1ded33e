/*
 * Serializable Jackson model of a module setting. isStatusOpen treats only status 1 as open.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 模块设置：类型与开关（1 开启）
 */
public class NewModuleSetting implements Serializable {

    @JsonProperty("type")
    private int type;
    @JsonProperty("status")
    private int status;

    public int getType() {
        return type;
    }

    public boolean isStatusOpen() {
        // Any other value, including 0 when the key is missing, counts as closed.
        return status == 1;
    }
}
