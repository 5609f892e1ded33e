/*
 * Jackson fills this org bean straight into its fields from the org service's JSON (org_id,
 * org_name, org_relation). Unknown keys are skipped and getters play no part in the mapping, so
 * each Org getter only returns what was parsed, or the default (0 or null) where the key was
 * absent.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.internal.org.OrgRelationInternal;

import java.util.List;

/**
 * An org as the org service writes it.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgInternal implements Org {

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("org_name")
    private String mOrgName;

    /**
     * Null when the answer carries no org_relation key. OrgManager asks for this key by adding
     * with_relation=true only when the caller sets the with-relation option.
     */
    @JsonProperty("org_relation")
    private List<OrgRelationInternal> mOrgRelation;

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public List<OrgRelationInternal> getOrgRelation() {
        return mOrgRelation;
    }
}
