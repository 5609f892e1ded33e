package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Stand-in for the sign-in (UC) SDK's Organization: an organisation by its name.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization {

    private long org_id;
    private String org_name;

    public long getOrgId() {
        return org_id;
    }

    public String getOrgName() {
        return org_name;
    }
}
