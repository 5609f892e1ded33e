/*
 * Models one node of an area tree, binding its id, name and nested children straight from JSON
 * into fields, so a whole subtree is built in one read.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An area and the areas under it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaTreeNode {

    private long area_id;
    private String area_name;
    /**
     * Null when the JSON has no children key, so leaf handling must allow for both null and empty.
     */
    private List<AreaTreeNode> children;

    public long getAreaId() {
        return area_id;
    }

    public String getAreaName() {
        return area_name;
    }

    public List<AreaTreeNode> getChildren() {
        return children;
    }
}
