/*
 * Holds a news category read from JSON, where the "children" key fills the nested categories of
 * the same type.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A category of the news, by its name, and the categories under it.
 */
public class CategoryInfo {

    private String name;
    @JsonProperty("children")
    private List<CategoryInfo> children;

    public String getName() {
        return name;
    }

    /**
     * True only for a non-null, non-empty list, so a missing "children" key and an empty array
     * both answer false.
     */
    public boolean hasChildCategory() {
        return children != null && !children.isEmpty();
    }
}
