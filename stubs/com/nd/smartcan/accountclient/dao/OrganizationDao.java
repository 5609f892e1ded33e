package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

/**
 * Stand-in for the sign-in (UC) SDK's OrganizationDao: how many nodes and users an organisation
 * has, from the UC server (the stand-in server).
 */
public class OrganizationDao {

    public long getSubNodeAmount(long orgId) throws DaoException {
        return amount("http://uc.example/v0.93/organizations/" + orgId + "/amount", "node_amount");
    }

    public long getUserAmount(long orgId) throws DaoException {
        return amount("http://uc.example/v0.93/organizations/" + orgId + "/amount", "user_amount");
    }

    /** A count of an amount document, {"node_amount": n, "user_amount": m}. */
    static long amount(String url, String field) throws DaoException {
        try {
            return Json2Std.getObectMapper().readTree(new ClientResource(url).get()).path(field).asLong();
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }
}
