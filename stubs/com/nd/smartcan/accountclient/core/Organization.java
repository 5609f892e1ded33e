package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's Organization: an organisation by its name.
 */
public class Organization {

    private String org_name;

    public String getOrgName() {
        return org_name;
    }
}
