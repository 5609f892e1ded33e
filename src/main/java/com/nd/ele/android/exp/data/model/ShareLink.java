/*
 * Serializable Jackson model with two links, read from "web_link" and "cmp_link". Each is null
 * when it is missing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 分享地址：网页与原生页面
 */
public class ShareLink implements Serializable {

    @JsonProperty("web_link")
    private String webLink;
    @JsonProperty("cmp_link")
    private String cmpLink;

    public String getWebLink() {
        return webLink;
    }

    public String getCmpLink() {
        return cmpLink;
    }
}
