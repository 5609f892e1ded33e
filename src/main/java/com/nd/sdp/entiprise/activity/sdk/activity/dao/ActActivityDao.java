/*
 * Singleton RestDao for the activities resource under the configured base address. Each method
 * builds a URL from that root, often through ActParamUtils.toUrl with a map of query parameters,
 * and lets RestDao parse the JSON reply. One overload bypasses RestDao and maps the body with
 * Jackson into a class the caller picks.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The activities of the activity service: lists, search, detail, users, adding and deleting.
 */
public class ActActivityDao extends RestDao<ActivityModule> {

    private static final ActActivityDao INSTANCE = new ActActivityDao();

    public static ActActivityDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "activities";
    }

    public ActivityModuleList searchActivities(Map<String, String> params) throws DaoException {
        // Takes the same query map as getActivities but sends it to the search action under the
        // resource.
        return list(ActParamUtils.toUrl(getResourceUri() + "/actions/search", params));
    }

    public ActivityModuleList getActivities(Map<String, String> params) throws DaoException {
        return list(ActParamUtils.toUrl(getResourceUri(), params));
    }

    /** A page of activities, read as the class given (a list of the older SDK's callers). */
    public Object getActivities(Class<?> listClass, ActParamGetActs params) throws ResourceException {
        // The map starts empty and is filled from params before toUrl turns it into the query
        // string.
        Map<String, String> map = new HashMap<String, String>();
        ActParamUtils.initBaseMapParams(map, params);
        String url = ActParamUtils.toUrl(getResourceUri(), map);
        // ClientResource fetches the raw body instead of RestDao, so the caller's class decides
        // the shape the JSON is read into.
        String json = new ClientResource(url).get();
        try {
            return Json2Std.getObectMapper().readValue(json, listClass);
        } catch (IOException e) {
            // A parse failure is rethrown as ResourceException carrying the URL, so callers catch
            // one type for both network and parsing errors.
            throw new ResourceException(url + ": " + e.getMessage());
        }
    }

    /** The activities that a user (params "uid") created. */
    public ActivityModuleList getMyActivities(Map<String, String> params) throws DaoException {
        // The map is copied so that removing uid leaves the caller's map unchanged. The uid moves
        // into the path and the rest stays in the query: {uid=7, $limit=10} reads
        // users/7/activities with only $limit in the query.
        Map<String, String> query = new HashMap<String, String>(params);
        String uid = query.remove("uid");
        return list(ActParamUtils.toUrl(ActSdkCfg.getInstance().getBaseUrl() + "users/" + uid + "/activities", query));
    }

    public ActivityModule addActivity(String scopeId, String scopeType, ActivityModule activityModule) throws DaoException {
        return post(getResourceUri() + "?scope_id=" + scopeId + "&scope_type=" + scopeType, activityModule, null,
                ActivityModule.class);
    }

    public void deleteActivity(String activityId) throws DaoException {
        delete(getResourceUri() + "/" + activityId);
    }

    /** The activity that param "activity_id" names. */
    public ActivityModule getActivityDetail(Map<String, Object> param) throws DaoException {
        // The id is read from the map as an Object and enters the path in its string form.
        return get(getResourceUri() + "/" + param.get("activity_id"), null, new TypeReference<ActivityModule>() {
        });
    }

    /** A page (param "offset", "limit") of the users of the activity that param "activity_id" names. */
    public ActResultGetActivityUser getActivityUsers(Map<String, Object> param, String orderBy) throws DaoException {
        // With id 5, offset 0 and limit 20 this builds activities/5/users?$offset=0&$limit=20. The
        // $orderby part is added only when orderBy is not null.
        String url = getResourceUri() + "/" + param.get("activity_id") + "/users?$offset=" + param.get("offset")
                + "&$limit=" + param.get("limit") + (orderBy == null ? "" : "&$orderby=" + orderBy);
        return get(url, null, new TypeReference<ActResultGetActivityUser>() {
        });
    }

    /**
     * Shared GET for the list methods. The TypeReference subclass keeps the generic list type for
     * Jackson.
     */
    private ActivityModuleList list(String url) throws DaoException {
        return get(url, null, new TypeReference<ActivityModuleList>() {
        });
    }
}
