/*
 * Builds forum service paths and reads each answer through get into a JsonNode. For the hot,
 * subscribed and forum lists, it also writes the answer to shared preferences under the kind and
 * the current user's id, and the getCache methods read those back. MessageCenterService uses the
 * same get, so its failures map to DaoException in the same way.
 */
package com.nd.schoollife.bussiness.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.schoollife.GlobalSetting;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * The posts of the forum (the square of the school-life screens), as the forum service answers
 * them. The last hot, subscribed and latest (forum) posts read are kept for the user, to show
 * without the network.
 */
public class ForumPostServiceExt {

    private static final String HOST = "http://forum.example/v0.1";
    /**
     * Preference key prefixes; the user id is appended, so the hot list of user 42 is kept under
     * hot_42.
     */
    private static final String CACHE_HOT = "hot_";
    private static final String CACHE_SUBSCRIBE = "subscribe_";
    private static final String CACHE_ALL = "all_";

    /** The posts of the sections the user follows, older than maxId (0: the newest). */
    public JsonNode getSubscribePostList(long maxId, int scope) throws DaoException {
        // Each read replaces what was kept, so after an older page is read, only that page is
        // cached.
        return keep(CACHE_SUBSCRIBE, get("/posts/actions/subscribe?max_id=" + maxId + "&scope=" + scope));
    }

    public JsonNode getHotPostList(int pageIndex, int scope) throws DaoException {
        return keep(CACHE_HOT, get("/posts/actions/hot?page=" + pageIndex + "&scope=" + scope));
    }

    public JsonNode getMySendPostList(int pageIndex, int scope) throws DaoException {
        // Own and joined posts, like city posts, are not kept.
        return get("/posts/actions/mine?page=" + pageIndex + "&scope=" + scope);
    }

    public JsonNode getMyJoinPostList(int pageIndex, int scope) throws DaoException {
        return get("/posts/actions/joined?page=" + pageIndex + "&scope=" + scope);
    }

    /** The posts of a city (by its index and name), older than maxId (0: the newest). */
    public JsonNode getCityPostList(String index, String city, long maxId, int scope) throws DaoException {
        // Index and city are URL-encoded, and null becomes empty.
        return get("/posts/actions/city?index=" + encode(index) + "&city=" + encode(city) + "&max_id=" + maxId
                + "&scope=" + scope);
    }

    /** The latest posts of a forum (a section), by the order asked for. */
    public JsonNode getForumPostList(String order, long forumId, int scope) throws DaoException {
        return keep(CACHE_ALL, get("/forums/" + forumId + "/posts?order=" + encode(order) + "&scope=" + scope));
    }

    public JsonNode getCacheHotPostList(long uid) {
        return cached(CACHE_HOT, uid);
    }

    public JsonNode getCacheSubscribePostList(long uid) {
        return cached(CACHE_SUBSCRIBE, uid);
    }

    public JsonNode getCacheAllPostList(long uid) {
        return cached(CACHE_ALL, uid);
    }

    /**
     * Package-private so that MessageCenterService can share it; a resource failure is wrapped,
     * and an unparseable answer becomes a DaoException built from 0 and the parser's message.
     */
    static JsonNode get(String path) throws DaoException {
        try {
            return Json2Std.getObectMapper().readTree(new ClientResource(HOST + path).get());
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences cache() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences("schoollife_posts", Context.MODE_PRIVATE);
    }

    private static JsonNode keep(String kind, JsonNode posts) {
        // Keyed by the user signed in at the time of the read, which the getCache methods match
        // only when given that same id; apply writes in the background.
        cache().edit().putString(kind + GlobalSetting.getUid(), posts.toString()).apply();
        return posts;
    }

    /** The posts of the kind last read for the user, or null. */
    private static JsonNode cached(String kind, long uid) {
        String json = cache().getString(kind + uid, null);
        try {
            // A stored answer that no longer parses is treated as absent.
            return json == null ? null : Json2Std.getObectMapper().readTree(json);
        } catch (IOException e) {
            return null;
        }
    }
}
