/*
 * A node of a course's catalog tree as read from JSON: its id, title, level and index, the
 * resources directly under it, and its child catalogs, which nest the same way. Unknown JSON
 * fields are skipped.
 */
package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录节点：its resources and sub-catalogs
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCatalog implements Serializable {
    @JsonProperty("catalog_id")
    private String catalogId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("level")
    private int level;
    /**
     * Has a setter but no getter; Jackson still fills it through the annotated field.
     */
    @JsonProperty("index")
    private int index;
    @JsonProperty("resources")
    private List<PlatformResource> platformResources;
    @JsonProperty("children")
    private List<PlatformCatalog> children;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<PlatformResource> getPlatformResources() {
        return platformResources;
    }

    public void setPlatformResources(List<PlatformResource> platformResources) {
        this.platformResources = platformResources;
    }

    public List<PlatformCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalog> children) {
        this.children = children;
    }
}
