/*
 * Jackson model of the upload-session reply; its two fields are filled only from the JSON keys
 * session and path.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 内容服务上传会话：会话ID与上传目录
 */
public class CsSessionVo {

    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }
}
