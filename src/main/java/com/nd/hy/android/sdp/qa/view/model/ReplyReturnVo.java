/*
 * One reply under an answer as returned by the server: id, author user id as a long, text,
 * creation time, like count and whether the current user liked it. JSON keys map to camel-case
 * fields, and with no setters, values change only through deserialization.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 回答下的一条回复
 */
public class ReplyReturnVo implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("content")
    private String content;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("is_current_user_like")
    private boolean currentUserLike;
    @JsonProperty("like_count")
    private int likeCount;

    public String getId() {
        return id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isCurrentUserLike() {
        return currentUserLike;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
