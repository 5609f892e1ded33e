package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's Organization: an organisation by its name.
 */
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
