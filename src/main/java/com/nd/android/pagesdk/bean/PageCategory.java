/*
 * A bean of one list group, which Jackson fills from "category_name" and "items" and exposes
 * through getters only.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A group of a my-page's list: its name (none for a plain separator) and its items.
 */
public class PageCategory extends PageBaseType {

    private static final long serialVersionUID = 1L;

    @JsonProperty("category_name")
    private String mCategoryName;

    /**
     * Null where the answer has no "items", because Jackson leaves absent fields unset.
     */
    @JsonProperty("items")
    private List<PageCategoryItem> mItemInfos;

    public String getCategoryName() {
        return mCategoryName;
    }

    public List<PageCategoryItem> getItemInfos() {
        return mItemInfos;
    }
}
