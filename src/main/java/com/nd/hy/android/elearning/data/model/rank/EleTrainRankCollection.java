/*
 * A serializable rank board for a training, filled by Jackson and read-only after parsing. It
 * holds the listed records, the total, the span type and the update stamp, and keeps the user's
 * own record apart from the list. createTrainRankBoardLastWeekLoader reads its local copy by user
 * and training.
 */
package com.nd.hy.android.elearning.data.model.rank;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A training's rank board for a time span, with the user's own place.
 */
public class EleTrainRankCollection implements Serializable {

    @JsonProperty("time_type")
    private String mTimeType;

    @JsonProperty("updated_time")
    private String mUpdatedTimeStamp;

    @JsonProperty("amount")
    private int mAmount;

    @JsonProperty("items")
    private List<EleTrainRankRecord> mRankList;

    /**
     * This record is parsed from its own "mine" key rather than picked out of mRankList.
     */
    @JsonProperty("mine")
    private EleTrainRankRecord mMyRankRecord;

    public String getTimeType() {
        return mTimeType;
    }

    public String getUpdatedTimeStamp() {
        return mUpdatedTimeStamp;
    }

    public int getAmount() {
        return mAmount;
    }

    public List<EleTrainRankRecord> getRankList() {
        return mRankList;
    }

    public EleTrainRankRecord getMyRankRecord() {
        return mMyRankRecord;
    }
}
