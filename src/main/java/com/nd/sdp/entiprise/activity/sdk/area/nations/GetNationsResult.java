/*
 * Jackson model of a reply whose items key holds area nodes, bound by field name with unknown keys
 * skipped. getAreaTreeNodes returns that list, or null when the key is missing.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import java.util.ArrayList;

/**
 * The nations: the top areas of the area tree.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNationsResult {

    private ArrayList<AreaTreeNode> items;

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return items;
    }
}
