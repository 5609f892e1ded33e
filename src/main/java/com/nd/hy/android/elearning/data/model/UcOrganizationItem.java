/*
 * Holds a project id together with a client id and a client secret as read from JSON, and returns
 * them as given. The field bound to client_id keeps the name mClientid, and its getter is
 * getClientid.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The project an organisation of the sign-in service belongs to.
 */
public class UcOrganizationItem implements Serializable {

    @JsonProperty("project_id")
    private String mProjectId;

    @JsonProperty("client_id")
    private String mClientid;

    @JsonProperty("client_secret")
    private String mClientSecret;

    public String getProjectId() {
        return mProjectId;
    }

    public String getClientid() {
        return mClientid;
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
