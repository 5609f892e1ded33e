/*
 * Wraps the org service's REST endpoints. Each method joins the "${OrgBaseUrl}" base with a
 * resource path, calls RestDao's get and maps the JSON into a bean. List endpoints answer with an
 * items envelope that Items unwraps, and paged ones share the four parameters that page builds.
 * The user check and the two incremental calls go through the helper DAOs held in the final
 * fields.
 */
package com.nd.social3.org.internal.http_dao;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.AuthInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.ServiceTime;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 通讯录服务端接口，地址以 ${OrgBaseUrl} 开头
 */
public class HttpDao extends RestDao<UserInfoInternal> {

    private final AuthUserDao mAuthUserDao = new AuthUserDao();
    /**
     * Both increase helpers use the same "${OrgBaseUrl}" base as this class, so every call reaches
     * one service.
     */
    private final GetNodesIncreaseDao mGetNodesIncreaseDao = new GetNodesIncreaseDao();
    private final GetUsersIncreaseDao mGetUsersIncreaseDao = new GetUsersIncreaseDao();

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}";
    }

    /**
     * 校验当前用户，得到其应用、机构
     */
    public AuthInfo getAuthInfo() throws DaoException {
        // Reads the OrgBaseUrl argument itself because its path and host go into the auth
        // parameters as separate strings. For a base whose path is /org, the signed path is
        // /org/users/actions/valid. A fresh random UUID is the nonce each call.
        Uri uri = Uri.parse(GlobalHttpConfig.getArgument("OrgBaseUrl"));
        // 登录服务的替身不发 MAC 令牌，mac 为空
        AuthUserDao.ParamAuthInfo param = new AuthUserDao.ParamAuthInfo(AppFactory.instance().getEnvironment("app_id"),
                null, UUID.randomUUID().toString(), "POST", uri.getPath() + "/users/actions/valid", uri.getHost());
        return mAuthUserDao.authUser(param);
    }

    public UserInfo getUserInfo(long optionalNodeId, long uid) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // node_id goes out only for a positive id; 0 or a negative value leaves it out.
        if (optionalNodeId > 0) {
            params.put("node_id", optionalNodeId);
        }
        return get(getResourceUri() + "/users/" + uid, params, new TypeReference<UserInfoInternal>() {
        });
    }

    public NodeInfo getNode(long nodeId) throws DaoException {
        return get(getResourceUri() + "/nodes/" + nodeId, null, new TypeReference<NodeInfoInternal>() {
        });
    }

    /**
     * 部门的所有父级部门id，从根到直接上级
     */
    public List<Long> getParentNodes(long nodeId) throws DaoException {
        // Only the list is returned, and it is null when the answer has no items field.
        return get(getResourceUri() + "/nodes/" + nodeId + "/parents", null, new TypeReference<Items<Long>>() {
        }).mItems;
    }

    public ServiceTime getServiceTime() throws DaoException {
        return get(getResourceUri() + "/server/time", null, new TypeReference<ServiceTime>() {
        });
    }

    public List<NodeInfoInternal> getChildNodesResult(long instId, long nodeId, int offset, int limit,
                                                      boolean withCount, boolean withExt) throws DaoException {
        return get(getResourceUri() + "/instances/" + instId + "/nodes/" + nodeId + "/children",
                page(offset, limit, withCount, withExt), new TypeReference<Items<NodeInfoInternal>>() {
                }).mItems;
    }

    public List<UserInfoInternal> getUserInfos(long instId, long nodeId, int offset, int limit,
                                               boolean withCount, boolean withExt) throws DaoException {
        return get(getResourceUri() + "/instances/" + instId + "/nodes/" + nodeId + "/users",
                page(offset, limit, withCount, withExt), new TypeReference<Items<UserInfoInternal>>() {
                }).mItems;
    }

    public GetNodesIncreaseDao.Result getNodesIncreaseResult(long instId, long nodeId, String startTime, int limit,
                                                             String key) throws DaoException {
        return mGetNodesIncreaseDao.getResult(instId, nodeId, startTime, limit, key);
    }

    public GetUsersIncreaseDao.Result getUsersIncreaseResult(long instId, long nodeId, long startTime, int limit,
                                                             String key) throws DaoException {
        return mGetUsersIncreaseDao.getResult(instId, nodeId, startTime, limit, key);
    }

    /**
     * Example: page(20, 10, true, false) gives $offset=20, $limit=10, $count=true and
     * with_ext=false. All four keys are always sent.
     */
    private static Map<String, Object> page(int offset, int limit, boolean withCount, boolean withExt) {
        Map<String, Object> params = new HashMap<>();
        params.put("$offset", offset);
        params.put("$limit", limit);
        params.put("$count", withCount);
        params.put("with_ext", withExt);
        return params;
    }

    /**
     * Generic envelope. The anonymous TypeReference keeps T, so Jackson can build Long,
     * NodeInfoInternal or UserInfoInternal elements, and fields other than items are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class Items<T> {
        @JsonProperty("items")
        List<T> mItems;
    }
}
