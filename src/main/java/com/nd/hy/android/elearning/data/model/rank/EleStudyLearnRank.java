/*
 * A serializable page of the study rank, filled by Jackson. It reuses the exam rank record type
 * both for the listed entries and for the user's own entry.
 */
package com.nd.hy.android.elearning.data.model.rank;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.data.model.exam.EleExamRankRecord;
import java.io.Serializable;
import java.util.List;

/**
 * The project's study rank with the user's own place.
 */
public class EleStudyLearnRank implements Serializable {

    /**
     * The count is taken as the server sends it and is not derived from mItems, which holds only
     * the requested offset and limit.
     */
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
