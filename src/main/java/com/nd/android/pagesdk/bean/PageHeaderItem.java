/*
 * A bean of one head item with four string fields that Jackson fills; even a count arrives as the
 * string in "value".
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An item of a my-page's head: a name and value (a count, say), an icon, and where a tap goes.
 */
public class PageHeaderItem extends PageBaseType {

    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("value")
    private String mValue;

    @JsonProperty("icon")
    private String mIcon;

    /**
     * The tap target, kept as the raw string that the service sends.
     */
    @JsonProperty("address")
    private String mAddress;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getAddress() {
        return mAddress;
    }
}
