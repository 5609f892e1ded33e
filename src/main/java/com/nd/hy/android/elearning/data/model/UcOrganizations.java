/*
 * Wraps the items key of a reply into a list of UcOrganizationItem, one per project; the list is
 * null when the key is absent.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The projects of an organisation.
 */
public class UcOrganizations implements Serializable {

    @JsonProperty("items")
    private List<UcOrganizationItem> mItems;

    public List<UcOrganizationItem> getItems() {
        return mItems;
    }
}
