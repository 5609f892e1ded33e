/*
 * Request body for reportComment, written to JSON from its private fields under their snake_case
 * names. getCommentId is the only getter: reportComment uses it to build the
 * /comments/{id}/reports address, so setCommentId must be called before sending.
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A report of a comment to send: its kind (type) and description.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPostReportComment {

    private String biz_type;
    private String comment_id;
    /**
     * Stays 0 when setType is not called.
     */
    private int type;
    private String desc;
    private String object_type;

    public void setBizType(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setObjectType(String object_type) {
        this.object_type = object_type;
    }
}
