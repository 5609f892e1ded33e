/*
 * An ActiveAndroid table row that is also a page of replies parsed by Jackson. The server JSON
 * fills the total, the user-replied flag and the items. The caller must set userId and questionId
 * before saving, so that the user_id and question_id criteria used by
 * createQAReplyCollectionLoader can find the row. The reply list is stored as JSON text in a
 * single column.
 */
package com.nd.hy.android.elearning.data.model.qa;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a question's replies; the first page is kept per user and question.
 */
@Table(id = "_id", name = "EleQAReplyCollection")
public class EleQAReplyCollection extends Model implements Serializable {

    /**
     * This field is not in the JSON. It is indexed because every loader criteria starts with
     * user_id.
     */
    @Column(name = "user_id", index = true)
    private String userId;

    /**
     * Set by the caller and not parsed. It is the second key that createQAReplyCriteria filters
     * on.
     */
    @Column(name = "question_id")
    private int questionId;

    @Column
    @JsonProperty("total_count")
    private int replyAmount;

    @Column
    @JsonProperty("is_user_replyed")
    private boolean isUserReplyed;

    @Column(collection = ArrayList.class, element = EleQAReply.class, isJsonText = true)
    @JsonProperty("items")
    private List<EleQAReply> replyList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getReplyAmount() {
        return replyAmount;
    }

    public boolean getIsUserReplyed() {
        return isUserReplyed;
    }

    public List<EleQAReply> getReplyList() {
        return replyList;
    }
}
