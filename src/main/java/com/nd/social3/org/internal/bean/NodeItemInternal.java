/*
 * Server JSON link from a user to a node, filled by Jackson through annotated fields; user_seq is
 * parsed, but only node_id is exposed.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeItem;

/**
 * 用户所在的部门
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeItemInternal implements NodeItem {

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("user_seq")
    private int mUserSeq;

    @Override
    public long getNodeId() {
        return mNodeId;
    }
}
