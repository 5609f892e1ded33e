/*
 * Jackson fills this node bean straight into its fields from the org service's JSON. Unknown keys
 * are skipped and absent ones leave 0 or null. OrgManager produces it for node lists, searches,
 * ancestors and single lookups.
 */
package com.nd.uc.account.internal.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Node;

/**
 * A node as the org service writes it.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInfoInternal implements Node {

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("node_name")
    private String mNodeName;

    /**
     * The node's place in its org's tree, kept as the text the service sends.
     */
    @JsonProperty("node_path")
    private String mNodePath;

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }
}
