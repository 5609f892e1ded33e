/*
 * Answer of reportComment, mapped field by field from the JSON and read-only after parsing.
 * comment_id names the reported comment, and type is the report kind as the server returns it.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A report of a comment, as the service took it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtReportComment {

    private String id;
    private String comment_id;
    private int type;

    public String getId() {
        return id;
    }

    public String getCommentId() {
        return comment_id;
    }

    public int getType() {
        return type;
    }
}
