/*
 * Extends the exercise module's Paper with an exam's own data, filled in through setters. All
 * three times are kept as the strings they arrive as, with no parsing, and only the begin time has
 * a getter here. currentIndex marks the question the exam opens at, and structure holds the
 * paper's parts.
 */
package com.nd.hy.android.exercise.exam.data;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStructure;

import java.util.List;

/**
 * An exam paper: a paper with its title, parts, the user's exam state, its times and the
 * question to start at.
 */
public class ExamPaper extends Paper {

    private String title;
    private int questionCount;
    /**
     * Stored as the raw int it is given; no status codes are checked here.
     */
    private int userExamStatus;
    private String beginTime;
    private String endTime;
    private String serverTime;
    private List<PaperStructure> structure;
    private int currentIndex;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setUserExamStatus(int userExamStatus) {
        this.userExamStatus = userExamStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStructure(List<PaperStructure> structure) {
        this.structure = structure;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
