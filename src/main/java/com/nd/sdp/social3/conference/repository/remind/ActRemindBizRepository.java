/*
 * Reads the user's comment messages, one page at a time, going back from a given message id.
 */
package com.nd.sdp.social3.conference.repository.remind;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;

/**
 * The user's messages about activities: comments on them and replies.
 */
public class ActRemindBizRepository extends Repository {

    /** The page of comments older than the one with lastId (0: the newest page). */
    public List<CmtIrtComment> queryCommentMsgList(String bizContextId, long lastId, int limit, boolean count)
            throws DaoException {
        // The max_id argument is added only for a positive lastId; e.g. lastId 0 gives just limit
        // and count, while lastId 57 appends &max_id=57 after them.
        String url = url(ActURI.MSG_COMMENT_MSG_LIST, "limit", limit, "count", count) + (lastId > 0 ? "&max_id=" + lastId : "");
        List<CmtIrtComment> list = getItems(bizContextId, url, new TypeReference<List<CmtIrtComment>>() {
        });
        // A null answer becomes an empty list, so callers never get null.
        return list == null ? Collections.<CmtIrtComment>emptyList() : list;
    }
}
