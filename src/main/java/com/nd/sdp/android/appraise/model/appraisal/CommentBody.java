/*
 * Request body for posting a comment. It is fixed at construction and has no getters, so it only
 * carries content and commentId into JSON under the annotated keys.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 评论的请求体；comment_id 为被回复的评论，为空时评论评价本身
 */
public class CommentBody {
    @SerializedName("content")
    private String content;
    @SerializedName("comment_id")
    private String commentId;

    public CommentBody(String content, String commentId) {
        this.content = content;
        this.commentId = commentId;
    }
}
