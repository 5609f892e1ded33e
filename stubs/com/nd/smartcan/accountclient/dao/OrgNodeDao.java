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
}
