/*
 * Reads the user's forum message lists through ForumPostServiceExt.get, one path per kind, so
 * failures come back as DaoException there too; nothing here is cached.
 */
package com.nd.schoollife.bussiness.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The user's messages of the forum: mentions, replies to the user and to the user's posts, and
 * praises, each older than maxId (0: the newest).
 */
public enum MessageCenterService {
    /**
     * The single instance; an enum gives one per process with no further code.
     */
    INSTANCE;

    public JsonNode getAtMe(long maxId, int scope) throws DaoException {
        return ForumPostServiceExt.get("/messages/at?max_id=" + maxId + "&scope=" + scope);
    }

    public JsonNode getReplyMe(long maxId, int scope) throws DaoException {
        return ForumPostServiceExt.get("/messages/reply?max_id=" + maxId + "&scope=" + scope);
    }

    public JsonNode getReplyMeThread(long maxId, int scope) throws DaoException {
        return ForumPostServiceExt.get("/messages/reply_thread?max_id=" + maxId + "&scope=" + scope);
    }

    public JsonNode getPraiseMe(long maxId, int scope) throws DaoException {
        return ForumPostServiceExt.get("/messages/praise?max_id=" + maxId + "&scope=" + scope);
    }
}
