package com.nd.smartcan.accountclient.dao;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in (UC) SDK's UserDao: reads the users of an organisation's node from the
 * UC server (the stand-in server).
 */
public class UserDao {

    /** The users of a node, the pageNum-th page (from 0) of size: {"items": [{"user_id", "nick_name"}...]}. */
    public List<User> list(long orgId, long nodeId, int size, int pageNum) throws DaoException {
        String url = "http://uc.example/v0.93/organizations/" + orgId + "/orgnodes/" + nodeId + "/users?$offset="
                + (size * pageNum) + "&$limit=" + size;
        try {
            List<User> users = new ArrayList<User>();
            for (JsonNode item : Json2Std.getObectMapper().readTree(new ClientResource(url).get()).path("items")) {
                users.add(new User(item.path("user_id").asLong(), item.path("nick_name").asText()));
            }
            return users;
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }
}
