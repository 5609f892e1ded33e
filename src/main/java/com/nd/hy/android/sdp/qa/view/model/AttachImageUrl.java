/*
 * Serializable picture reference mapped to resource_id and resource_path. The empty constructor
 * lets Jackson build it, and only the path has a getter.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 附图：内容服务中的文件ID与地址
 */
public class AttachImageUrl implements Serializable {

    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("resource_path")
    private String resourcePath;

    public AttachImageUrl() {
    }

    public AttachImageUrl(String resourceId, String resourcePath) {
        this.resourceId = resourceId;
        this.resourcePath = resourcePath;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
