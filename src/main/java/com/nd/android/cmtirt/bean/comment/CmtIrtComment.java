/*
 * Jackson bean for one comment as the cmtirt server returns it. Jackson reads and writes the
 * fields directly under their snake_case names, ignores the getters and setters, and drops unknown
 * keys. createComment and deleteComment return it, and CmtIrtCommentList holds a list of them.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A comment on an object (an activity, or another comment) of a business.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtComment implements Serializable {

    private String id;
    /**
     * Primitive fields stay 0 when the JSON omits them.
     */
    private long cmt_id;
    private long uid;
    private String content;
    private java.util.Date op_time;
    private String client_type;
    private String addition;
    private String object_id;
    private String parent_object_id;
    private String display_name;

    public String getId() {
        return id;
    }

    public long getCmtId() {
        return cmt_id;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    /**
     * content and addition are the only values that can be changed after parsing.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getOpTime() {
        return op_time;
    }

    public String getClientType() {
        return client_type;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getObjectId() {
        return object_id;
    }

    public String getParentObjectId() {
        return parent_object_id;
    }

    public String getDisplayName() {
        return display_name;
    }
}
