/*
 * Fetches one page of the users under a node that changed since a start time, as a GET to
 * /instances/{instId}/nodes/{nodeId}/increment/users under "${OrgBaseUrl}", with start_time,
 * $limit and an optional key. HttpDao forwards getUsersIncreaseResult to its one instance. Feeding
 * Result.getKey() back walks later pages, and the items arrive as DbBeanUserInfo.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.data.DbBeanUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 增量获取用户：自 startTime 起修改过的用户，按修改时间分页，key 为下一页的游标
 */
public class GetUsersIncreaseDao extends RestDao<GetUsersIncreaseDao.Result> {

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}";
    }

    /**
     * Here startTime is a long, unlike the node variant's string. A null key omits the parameter,
     * giving the first page.
     */
    Result getResult(long instId, long nodeId, long startTime, int limit, String key) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("$limit", limit);
        if (key != null) {
            params.put("key", key);
        }
        String url = getResourceUri() + "/instances/" + instId + "/nodes/" + nodeId + "/increment/users";
        return get(url, params, new TypeReference<Result>() {
        });
    }

    /**
     * Jackson skips unknown fields, so absent items or key are left null rather than failing the
     * call.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {

        @JsonProperty("items")
        private List<DbBeanUserInfo> mItems;

        @JsonProperty("key")
        private String mKey;

        public List<DbBeanUserInfo> getDbBeanUserInfos() {
            return mItems;
        }

        public String getKey() {
            return mKey;
        }
    }
}
