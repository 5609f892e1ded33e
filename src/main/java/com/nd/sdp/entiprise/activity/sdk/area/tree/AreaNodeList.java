/*
 * Jackson model of an area lookup reply. The items key binds to a list of AreaTreeNode, null when
 * absent, and unknown keys are skipped.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Areas found by a filter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaNodeList {

    private List<AreaTreeNode> items;

    public List<AreaTreeNode> getItems() {
        return items;
    }
}
