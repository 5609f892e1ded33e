/*
 * Describes an online exam as read from JSON: which exam it is, its target and unit, the user and
 * their status, the mode and time limit, the tries, four scores, the course-hour flags, and the
 * exam's begin and end. Jackson sets every field and the getters only read them, so the object
 * does not change after parsing.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * An online exam as the server describes it: times, scores, tries and the user's state.
 */
public class EleOnlineExamInfo implements Serializable {

    @JsonProperty("exam_id")
    private int examId;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_exam_id")
    private int targetExamId;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_status")
    private int userStatus;
    @JsonProperty("mode")
    private int mode;
    @JsonProperty("limit_seconds")
    private long limitSeconds;
    @JsonProperty("can_resit_times")
    private int canResitTimes;
    /**
     * The four scores are floats that fall back to 0 when their keys are missing.
     */
    @JsonProperty("best_score")
    private float bestScore;
    @JsonProperty("current_score")
    private float currentScore;
    @JsonProperty("last_score")
    private float lastScore;
    @JsonProperty("pass_score")
    private float passScore;
    /**
     * has_course_hours and is_enough_hours are separate flags. Their getters are isHasCourseHours
     * and isEnoughHours, and the field for the second one drops the "is".
     */
    @JsonProperty("has_course_hours")
    private boolean hasCourseHours;
    @JsonProperty("is_enough_hours")
    private boolean enoughHours;
    /**
     * Jackson fills these Date fields straight from the JSON values, unlike EleExamInfo, whose
     * begin time goes through TimeUtil.
     */
    @JsonProperty("begin_time")
    private Date beginTime;
    @JsonProperty("end_time")
    private Date endTime;

    public int getExamId() {
        return examId;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetExamId() {
        return targetExamId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getMode() {
        return mode;
    }

    public long getLimitSeconds() {
        return limitSeconds;
    }

    public int getCanResitTimes() {
        return canResitTimes;
    }

    public float getBestScore() {
        return bestScore;
    }

    public float getCurrentScore() {
        return currentScore;
    }

    public float getLastScore() {
        return lastScore;
    }

    public float getPassScore() {
        return passScore;
    }

    public boolean isHasCourseHours() {
        return hasCourseHours;
    }

    public boolean isEnoughHours() {
        return enoughHours;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
