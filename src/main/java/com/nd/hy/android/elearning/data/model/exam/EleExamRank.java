/*
 * Holds an exam rank as read from JSON: the count, a list of EleExamRankRecord places and, under
 * mine, the user's own record. That record comes separately from the list and is null when its key
 * is absent.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * An exam's rank with the user's own place.
 */
public class EleExamRank implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<EleExamRankRecord> mItems;

    @JsonProperty("mine")
    private EleExamRankRecord mMine;

    public int getCount() {
        return mCount;
    }

    public List<EleExamRankRecord> getItems() {
        return mItems;
    }

    public EleExamRankRecord getMine() {
        return mMine;
    }
}
