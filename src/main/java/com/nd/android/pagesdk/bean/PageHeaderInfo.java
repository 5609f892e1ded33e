/*
 * A bean of a page head, which Jackson fills from "show_sign", "sign_realm", "sign_text" and
 * "items". It has getters only, no setters.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The head of a user's my-page: whether it shows the user's own signature (from which realm) or
 * a fixed text, and its row of items.
 */
public class PageHeaderInfo extends PageBaseType {

    private static final long serialVersionUID = 1L;

    /**
     * False where the answer has no "show_sign", the boolean default.
     */
    @JsonProperty("show_sign")
    private boolean mShowSign;

    @JsonProperty("sign_realm")
    private String mSignRealm;

    @JsonProperty("sign_text")
    private String mSignText;

    /**
     * Null where the answer has no "items"; otherwise one PageHeaderItem per entry.
     */
    @JsonProperty("items")
    private List<PageHeaderItem> mItems;

    public boolean isShowSign() {
        return mShowSign;
    }

    public String getSignRealm() {
        return mSignRealm;
    }

    public String getSignText() {
        return mSignText;
    }

    public List<PageHeaderItem> getItems() {
        return mItems;
    }
}
