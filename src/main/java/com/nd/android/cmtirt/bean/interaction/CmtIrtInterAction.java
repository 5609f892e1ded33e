/*
 * Answer of praiseObject and cancelPraiseObject: its id and the comment nested under "comment",
 * parsed as a CmtIrtComment with the same field-based mapping. Either can be null when the answer
 * lacks it.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * An interaction (a praise) with an object, and the comment that it is about.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterAction {

    private String id;
    private CmtIrtComment comment;

    public String getId() {
        return id;
    }

    public CmtIrtComment getComment() {
        return comment;
    }
}
