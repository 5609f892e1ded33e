/*
 * A bean of a whole my-page, which Jackson fills from "page_title" and the "categories" list, each
 * entry a PageCategory with its own items.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A my-page: its title and the categories of its list.
 */
public class PageInfo extends PageBaseType {

    private static final long serialVersionUID = 1L;

    @JsonProperty("page_title")
    private String mPageTitle;

    @JsonProperty("categories")
    private List<PageCategory> mCategories;

    public String getPageTitle() {
        return mPageTitle;
    }

    public List<PageCategory> getCategories() {
        return mCategories;
    }
}
