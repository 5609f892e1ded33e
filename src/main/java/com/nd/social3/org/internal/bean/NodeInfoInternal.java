/*
 * Server JSON node that Jackson fills through its annotated private fields; getter and setter
 * detection is off, and unknown properties are skipped. Only the node id and type code are exposed
 * through NodeInfo; the other fields are parsed but kept internal.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeInfo;

/**
 * 服务端返回的部门信息
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInfoInternal implements NodeInfo {

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("parent_id")
    private long mParentId;

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("type_code")
    private String mTypeCode;

    @JsonProperty("seq")
    private int mSeq;

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getTypeCode() {
        return mTypeCode;
    }
}
