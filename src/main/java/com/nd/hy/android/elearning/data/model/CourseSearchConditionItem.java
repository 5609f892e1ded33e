/*
 * Jackson model of one search condition: code, title and its catalogs read from JSON, plus a
 * selection index held alongside them.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * One condition of the course search and its catalogs; the chosen one is kept in selectPos.
 */
public class CourseSearchConditionItem implements Serializable {

    @JsonProperty("code")
    private String mCode;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("catalogs")
    private List<CatalogsItem> mCatalogs;

    /**
     * Starts at 0 and changes only through setSelectPos. Nothing here checks it against the size
     * of the catalogs list, which may also be null.
     */
    private int mSelectPos;

    public String getCode() {
        return mCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<CatalogsItem> getCatalogs() {
        return mCatalogs;
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
    }
}
