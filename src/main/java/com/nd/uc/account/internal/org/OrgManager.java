/*
 * Implements the org lookups as HTTP GETs under BASE_URL, each read whole into a Jackson tree. A
 * single resource is bound to one of the internal bean classes. A list comes from the body's
 * "items" array, one bean per element. Paths are built by string joining, with page, search and
 * relation adding the query. The batch lookups make one request per id and use find, so an id the
 * service doesn't know is skipped, while any other failure ends the whole call.
 */
package com.nd.uc.account.internal.org;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.internal.bean.entity.OrgInternal;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The org service over HTTP: each call is a GET of the service's resource, answered with JSON
 * (a list comes as {"items": [...]}).
 */
public class OrgManager implements IOrgManager {

    /** The org service; the app's HTTP proxy setting decides where its requests go. */
    public static final String BASE_URL = "http://uc.example/v1.1";

    /**
     * Fields of the answer that the bean classes lack are ignored instead of failing the read.
     */
    private final ObjectMapper mMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public List<Org> getChildOrgInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        // Builds, for example, /orgs/5/orgs?$offset=0&$limit=20 and binds each element of "items"
        // as OrgInternal. The other paged list methods follow the same pattern.
        return this.<Org>items("/orgs/" + orgId + "/orgs" + page(offset, limit), OrgInternal.class);
    }

    @Override
    public List<Org> getChildOrgPublicInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return this.<Org>items("/public/orgs/" + orgId + "/orgs" + page(offset, limit), OrgInternal.class);
    }

    @Override
    public List<Node> getChildNodeInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return this.<Node>items("/orgs/" + orgId + "/nodes/" + nodeId + "/nodes" + page(offset, limit), NodeInfoInternal.class);
    }

    @Override
    public List<? extends Node> getChildNodePublicInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return this.<Node>items("/public/orgs/" + orgId + "/nodes/" + nodeId + "/nodes" + page(offset, limit), NodeInfoInternal.class);
    }

    @Override
    public List<User> getUserInfosWithinNode(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return this.<User>items("/orgs/" + orgId + "/nodes/" + nodeId + "/users" + page(offset, limit), OrgUserInternal.class);
    }

    @Override
    public List<User> searchUserWithinInst(String key, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return this.<User>items("/users/actions/search" + search(key, offset, limit, otherParams), OrgUserInternal.class);
    }

    @Override
    public Pair<List<Org>, List<Node>> searchNodeWithinInst(String key, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        JsonNode json = get("/nodes/actions/search" + search(key, offset, limit, otherParams));
        // Each of "orgs" and "nodes" is read on its own; path gives a missing node for an absent
        // field, which iterates as empty, so a missing half becomes an empty list.
        return new Pair<List<Org>, List<Node>>(this.<Org>list(json.path("orgs"), OrgInternal.class),
                this.<Node>list(json.path("nodes"), NodeInfoInternal.class));
    }

    @Override
    public List<Org> searchOrgWithinInst(String key, String orgCode, Map<String, Object> otherParams) throws NdUcSdkException {
        // Offset and limit come from otherParams and are read as Integer, with 0 sent where
        // absent; orgCode, when not empty, is added as one more query parameter.
        Object offset = otherParams == null ? null : otherParams.get(OtherParamsBuilder.KEY_OFFSET);
        Object limit = otherParams == null ? null : otherParams.get(OtherParamsBuilder.KEY_LIMIT);
        return this.<Org>items("/orgs/actions/search" + search(key, offset == null ? 0 : (Integer) offset,
                limit == null ? 0 : (Integer) limit, otherParams)
                + (TextUtils.isEmpty(orgCode) ? "" : "&org_code=" + Uri.encode(orgCode)), OrgInternal.class);
    }

    @Override
    public List<List<Org>> getAncestorOrgInfos(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<List<Org>> chains = new ArrayList<>();
        // Here "items" is an array of arrays: each inner array is one chain of orgs and becomes
        // its own list.
        for (JsonNode chain : get("/orgs/" + orgId + "/ancestors").path("items")) {
            chains.add(this.<Org>list(chain, OrgInternal.class));
        }
        return chains;
    }

    @Override
    public List<Node> getAncestorNodeInfosWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        return this.<Node>items("/orgs/" + orgId + "/nodes/" + nodeId + "/ancestors", NodeInfoInternal.class);
    }

    @Override
    public Node getNodeInfo(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        return convert(get("/orgs/" + orgId + "/nodes/" + nodeId), NodeInfoInternal.class);
    }

    @Override
    public Org getOrgInfo(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        return convert(get("/orgs/" + orgId + relation(otherParams)), OrgInternal.class);
    }

    @Override
    public User getUserInfo(long uid, Map<String, Object> otherParams) throws NdUcSdkException {
        return convert(get("/users/" + uid), OrgUserInternal.class);
    }

    @Override
    public List<User> getUserInfos(List<Long> uids, Map<String, Object> otherParams) throws NdUcSdkException {
        List<User> users = new ArrayList<>();
        // One request per uid, in the given order; a uid the service answers as not found is left
        // out, so the result can be shorter than uids.
        for (Long uid : uids) {
            JsonNode json = find("/users/" + uid);
            if (json != null) {
                users.add(convert(json, OrgUserInternal.class));
            }
        }
        return users;
    }

    @Override
    public List<Org> getOrgInfos(List<Long> orgIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<Org> orgs = new ArrayList<>();
        for (Long orgId : orgIds) {
            JsonNode json = find("/orgs/" + orgId + relation(otherParams));
            if (json != null) {
                orgs.add(convert(json, OrgInternal.class));
            }
        }
        return orgs;
    }

    @Override
    public Pair<List<Org>, List<Node>> getOrgInfosAndNodeInfos(List<Long> ids, Map<String, Object> otherParams) throws NdUcSdkException {
        List<Org> orgs = new ArrayList<>();
        List<Node> nodes = new ArrayList<>();
        for (Long id : ids) {
            // Each id is looked up as an org first and, only when that is not found, as a node; an
            // id found as neither is dropped. An id found as an org is never looked up as a node.
            JsonNode org = find("/orgs/" + id);
            if (org != null) {
                orgs.add(convert(org, OrgInternal.class));
                continue;
            }
            JsonNode node = find("/nodes/" + id);
            if (node != null) {
                nodes.add(convert(node, NodeInfoInternal.class));
            }
        }
        return new Pair<>(orgs, nodes);
    }

    @Override
    public String getAvatarUrl(long uid, int size) {
        // Only builds the address; no request is made.
        return BASE_URL + "/users/" + uid + "/avatar?size=" + size;
    }

    private static String page(int offset, int limit) {
        return "?$offset=" + offset + "&$limit=" + limit;
    }

    private static String relation(Map<String, Object> otherParams) {
        // Only a Boolean.TRUE value counts; any other value, or a null map, adds nothing.
        return otherParams != null && Boolean.TRUE.equals(otherParams.get(OtherParamsBuilder.KEY_WITH_RELATION))
                ? "?with_relation=true" : "";
    }

    private static String search(String key, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        try {
            // URLEncoder uses form encoding, so key "a b" becomes name=a+b.
            StringBuilder query = new StringBuilder("?name=").append(URLEncoder.encode(key, "UTF-8"));
            // The org id and org path are copied from otherParams only when present, each
            // URL-encoded.
            for (String param : new String[]{OtherParamsBuilder.KEY_ORG_ID, OtherParamsBuilder.KEY_ORG_PATH}) {
                Object value = otherParams == null ? null : otherParams.get(param);
                if (value != null) {
                    query.append('&').append(param).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
            // page starts with '?', which becomes '&' here: key "a b", offset 0, limit 20 gives
            // ?name=a+b&$offset=0&$limit=20.
            return query.append(page(offset, limit).replace('?', '&')).toString();
        } catch (IOException e) {
            throw new NdUcSdkException(e);
        }
    }

    private <T> List<T> items(String path, Class<? extends T> type) throws NdUcSdkException {
        return list(get(path).path("items"), type);
    }

    /**
     * Accepts any tree; a node that isn't an array (for example a missing field) yields an empty
     * list.
     */
    private <T> List<T> list(JsonNode array, Class<? extends T> type) throws NdUcSdkException {
        List<T> result = new ArrayList<>();
        for (JsonNode item : array) {
            result.add(convert(item, type));
        }
        return result;
    }

    private <T> T convert(JsonNode json, Class<T> type) throws NdUcSdkException {
        try {
            JavaType javaType = mMapper.getTypeFactory().constructType(type);
            // The tree is replayed as tokens so the mapper can bind it to the requested class
            // without parsing the bytes a second time.
            return mMapper.readValue(mMapper.treeAsTokens(json), javaType);
        } catch (IOException e) {
            throw new NdUcSdkException(e);
        }
    }

    /** The resource, or null where the service has none. */
    private JsonNode find(String path) throws NdUcSdkException {
        try {
            return get(path);
        } catch (NdUcSdkException e) {
            // HttpURLConnection raises FileNotFoundException from getInputStream for a 404 answer;
            // only that cause becomes null, and every other failure is passed on.
            if (e.getCause() instanceof FileNotFoundException) {
                return null;
            }
            throw e;
        }
    }

    private JsonNode get(String path) throws NdUcSdkException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // An error status makes getInputStream throw, so only a successful body reaches the
            // parser.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return mMapper.readTree(out.toByteArray());
        } catch (IOException e) {
            throw new NdUcSdkException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
