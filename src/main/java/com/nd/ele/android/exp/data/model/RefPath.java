/*
 * Jackson model that holds the prefix read from "ref_path". It is null when the key is missing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 资源地址前缀（替换题目中的 ${ref-path}）
 */
public class RefPath {

    @JsonProperty("ref_path")
    private String refPath;

    public String getRefPath() {
        return refPath;
    }
}
