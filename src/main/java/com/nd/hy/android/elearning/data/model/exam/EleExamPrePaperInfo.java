/*
 * Holds the paper handed out when an exam starts, as Jackson reads it: its ids and texts, the
 * question count, the user's exam status, the begin time as ISO text, the parts with their
 * question ids, and the index to continue from. The begin time stays text here;
 * EleExamInfo.setBeginTime takes ISO text of this kind and turns it into a Date.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The paper the server hands out when an exam starts: its parts, when it began and where to go on.
 */
public class EleExamPrePaperInfo implements Serializable {

    @JsonProperty("paper_id")
    private long paperId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("question_count")
    private int questionCount;

    @JsonProperty("user_exam_status")
    private int userExamStatus;

    /** ISO time. */
    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("paper_parts")
    private List<ElePaperPart> paperPart;

    /**
     * A long that is 0 when cur_question_idx is absent.
     */
    @JsonProperty("cur_question_idx")
    private long curSelectdQuestionIdx;

    public long getPaperId() {
        return paperId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getUserExamStatus() {
        return userExamStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public List<ElePaperPart> getPaperPart() {
        return paperPart;
    }

    public long getCurSelectdQuestionIdx() {
        return curSelectdQuestionIdx;
    }
}
