/*
 * Fetches user nick names with one request per uid from a public users endpoint, parsing each JSON
 * body into a Map. getUsersName loops over getUserName and gathers the non-null names. A failure
 * on any uid therefore aborts the whole batch with a DaoException.
 */
package com.nd.sdf.activityui.utils;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The names of users for a guest, who may not read users of the sign-in service: the service's
 * public name of each ("nick_name").
 */
public final class ActGuestUserUtil {

    private static final ActGuestUserUtil INSTANCE = new ActGuestUserUtil();
    private static final String PUBLIC_USERS = "http://uc.example/v0.93/public/users/";

    private ActGuestUserUtil() {
    }

    public static ActGuestUserUtil getInstance() {
        return INSTANCE;
    }

    public String getUserName(long uid) throws DaoException {
        try {
            // A GET on the base URL with the uid appended, e.g. uid 42 gives
            // ".../public/users/42". The whole body is read as one JSON object.
            Map<?, ?> user = Json2Std.getObectMapper().readValue(new ClientResource(PUBLIC_USERS + uid).get(), Map.class);
            Object name = user.get("nick_name");
            return name == null ? null : name.toString();
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            // A parse failure is wrapped with code 0 and only its message, whereas a transport
            // error keeps the exception as its cause.
            throw new DaoException(0, e.getMessage());
        }
    }

    /** The names of the users, by uid (a user without one is left out). */
    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        Map<Long, String> names = new HashMap<>();
        for (Long uid : uids) {
            // Requests run one after another, so n uids cost n round trips. A duplicate uid is
            // fetched again but leaves only one map entry.
            String name = getUserName(uid);
            if (name != null) {
                names.put(uid, name);
            }
        }
        return names;
    }
}
