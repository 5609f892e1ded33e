/*
 * One course resource as read from JSON: its ids, titles, type, study state, catalog and length,
 * plus an ExtendData kept out of JSON. The catalog row shows its title and state and posts it on
 * the bus when tapped. The player dialog takes it from its arguments as a Serializable.
 */
package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程资源（视频、文档、练习…）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformResource implements Serializable {
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("sub_title")
    private String subTitle;
    /**
     * UNKNOW stays when the JSON omits the type key.
     */
    @JsonProperty("type")
    private ResourceType type = ResourceType.UNKNOW;
    /**
     * UNDO stays when the key is absent; the catalog row indexes a label array by this value's
     * ordinal.
     */
    @JsonProperty("status")
    private ResourceStatus status = ResourceStatus.UNDO;
    @JsonProperty("catalog_id")
    private String catalogId;
    @JsonProperty("parent_title")
    private String parentTitle;
    @JsonProperty("length")
    private long length;
    /**
     * Skipped by JSON but not transient, so it goes along whenever the resource is
     * Java-serialised.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return exData;
    }
}
