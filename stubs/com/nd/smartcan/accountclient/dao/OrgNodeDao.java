package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

/**
 * Stand-in for the sign-in (UC) SDK's OrgNodeDao: reads a node of an organisation from the UC
 * server (the stand-in server).
 */
public class OrgNodeDao {

    public OrgNode get(long orgId, long nodeId) throws DaoException {
        String url = "http://uc.example/v0.93/organizations/" + orgId + "/orgnodes/" + nodeId;
        try {
            return Json2Std.getObectMapper().readValue(new ClientResource(url).get(), OrgNode.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /** The nodes under a node, the pageNum-th page (from 0) of size. */
    public java.util.List<OrgNode> list(long orgId, long nodeId, int size, int pageNum) throws DaoException {
        String url = "http://uc.example/v0.93/organizations/" + orgId + "/orgnodes/" + nodeId + "/orgnodes?$offset="
                + (size * pageNum) + "&$limit=" + size;
        try {
            return Json2Std.getObectMapper().readValue(Json2Std.getObectMapper().readTree(new ClientResource(url).get())
                    .path("items").toString(), new com.fasterxml.jackson.core.type.TypeReference<java.util.List<OrgNode>>() {
            });
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        return OrganizationDao.amount("http://uc.example/v0.93/organizations/" + orgId + "/orgnodes/" + nodeId + "/amount", "node_amount");
    }

    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        return OrganizationDao.amount("http://uc.example/v0.93/organizations/" + orgId + "/orgnodes/" + nodeId + "/amount", "user_amount");
    }
}
