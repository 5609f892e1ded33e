/*
 * Jackson fills this bean's one annotated field from the service's JSON and ignores unknown keys.
 * It is the element type of OrgInternal's org_relation list.
 */
package com.nd.uc.account.internal.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.OrgRelation;

/**
 * Where an org hangs in the org tree, as the org service writes it.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgRelationInternal implements OrgRelation {

    @JsonProperty("node_path")
    private String mNodePath;

    @Override
    public String getNodePath() {
        return mNodePath;
    }
}
