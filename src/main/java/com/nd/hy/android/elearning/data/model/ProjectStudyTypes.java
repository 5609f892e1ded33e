/*
 * Wraps the items array of a reply into a list of StudyTypeItem, one per tab; the list is null if
 * the reply has no items key.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The tabs of the study home.
 */
public class ProjectStudyTypes implements Serializable {

    @JsonProperty("items")
    private List<StudyTypeItem> mItems;

    public List<StudyTypeItem> getItems() {
        return mItems;
    }
}
