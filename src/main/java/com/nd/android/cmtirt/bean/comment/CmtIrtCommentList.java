/*
 * Page answer of getCommentList2, mapped by the field names items and count.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of comments and, when asked for, their total count.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtCommentList {

    private List<CmtIrtComment> items;
    /**
     * Stays 0 when the answer carries no count, as with a request sent with $count=false.
     */
    private int count;

    public List<CmtIrtComment> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
