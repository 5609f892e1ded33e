package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the sign-in (UC) SDK's OrgNode: a node (department) of an organisation, as the UC
 * server (the stand-in server) keeps it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNode {

    private long org_id;
    private long node_id;
    private String node_name;

    public long getOrgId() {
        return org_id;
    }

    public long getNodeId() {
        return node_id;
    }

    public String getNodeName() {
        return node_name;
    }

    /** The ids of the nodes above this one, from the nearest up. */
    public List<Long> getAllParentNodes() throws ResourceException {
        String url = "http://uc.example/v0.93/organizations/" + org_id + "/orgnodes/" + node_id + "/parents";
        try {
            return Json2Std.getObectMapper().readValue(new ClientResource(url).get(), new TypeReference<List<Long>>() {
            });
        } catch (IOException e) {
            throw new ResourceException(url + ": " + e.getMessage());
        }
    }
}
