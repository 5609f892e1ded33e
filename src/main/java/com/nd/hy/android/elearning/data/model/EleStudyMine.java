/*
 * Jackson model that wraps the items array as EleStudyMineItem entries; getItems returns null when
 * the key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's study items.
 */
public class EleStudyMine implements Serializable {

    @JsonProperty("items")
    private List<EleStudyMineItem> mItems;

    public List<EleStudyMineItem> getItems() {
        return mItems;
    }
}
