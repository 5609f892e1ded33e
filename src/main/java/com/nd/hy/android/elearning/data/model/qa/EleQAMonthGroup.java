/*
 * A serializable bean that Jackson fills for one month bucket of the Q&A list. The JSON key
 * "count" fills questionAmount, so the Java name differs from the wire name.
 */
package com.nd.hy.android.elearning.data.model.qa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One month of the Q&A list: the month ("yyyy-MM") and how many questions it holds.
 */
public class EleQAMonthGroup implements Serializable {

    @JsonProperty("month")
    private String month;

    /**
     * This is a primitive int, so it stays 0 when the JSON has no "count".
     */
    @JsonProperty("count")
    private int questionAmount;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }
}
