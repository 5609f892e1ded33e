/*
 * Holds one training class as received from the server and as cached locally. Jackson fills each
 * annotated field from its snake_case JSON key, and ActiveAndroid maps each @Column field to a
 * column of the TrainInfo table, whose row key _id comes from Model. Nested objects and lists are
 * each declared as one column flagged isJsonText. The enrollment and training time getters and
 * getIntroduction turn a missing value into an empty string. Every other accessor returns the
 * stored value unchanged, including null for the boxed types. The int constants give the codes
 * that the status field takes.
 */
package com.nd.hy.android.elearning.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级信息
 */
@Table(name = "TrainInfo", id = "_id")
public class TrainInfo extends Model implements Serializable {

    /**
     * 校验中
     */
    public static final int CHECK_PENDING = 0;
    /**
     * 通过
     */
    public static final int PASS = 2;
    /**
     * 驳回
     */
    public static final int DENY = 1;
    /**
     * 未加入
     */
    public static final int UNENROLL = -1;
    /**
     * 已加入，选课中
     */
    public static final int CHOOSING_COURSE = 4;
    /**
     * 学习中
     */
    public static final int LEARNING = 3;

    /**
     * Boxed Integer, so a course_count missing from the JSON stays null instead of 0. The same
     * holds for the other Integer and Double fields, and callers that unbox them must check for
     * null first.
     */
    @JsonProperty("course_count")
    @Column
    private Integer mCourseCount;

    /**
     * Kept in one column flagged isJsonText, where collection and element give ArrayList as the
     * container and CoursesItem as the element type for this list.
     */
    @JsonProperty("courses")
    @Column(isJsonText = true, collection = ArrayList.class,
            element = CoursesItem.class)
    private List<CoursesItem> mCourses;

    @JsonProperty("exam_count")
    @Column
    private Integer mExamCount;

    /**
     * The server's id goes into the indexed train_id column, apart from the _id row key that the
     * Table annotation gives Model, so cached rows can be filtered by server id through the index.
     */
    @JsonProperty("id")
    @Column(name = "train_id", index = true)
    private Integer mItemId;

    /**
     * A single nested object kept in one isJsonText column, with no collection or element types
     * needed since it is not a list.
     */
    @JsonProperty("last_learn_course")
    @Column(isJsonText = true)
    private LastLearnCourse mLastLearnCourse;

    @JsonProperty("logo_url")
    @Column
    private String mLogoUrl;

    @JsonProperty("pass_condition")
    @Column(isJsonText = true)
    private PassCondition mPassCondition;

    /**
     * Same container and element pattern as the courses column, with ResourcesItem as the element
     * type.
     */
    @JsonProperty("resources")
    @Column(isJsonText = true, collection = ArrayList.class,
            element = ResourcesItem.class)
    private List<ResourcesItem> mResources;

    @JsonProperty("title")
    @Column
    private String mTitle;

    @JsonProperty("total_hour")
    @Column
    private Double mTotalHour;

    @JsonProperty("user_count")
    @Column
    private Integer mUserCount;

    @JsonProperty("user_hour")
    @Column
    private Double mUserHour;

    /**
     * Unlike its neighbours, this has no snake_case JSON key. It is an indexed user_id column, so
     * queries that filter cached classes by it can use the index.
     */
    @Column(name="user_id", index = true)
    private String userId;

    @Column(name="description")
    @JsonProperty("description")
    private String mDescription;

    /**
     * Boxed, so it is null when enroll_status is absent from the JSON.
     */
    @Column
    @JsonProperty("enroll_status")
    private Integer mEnrollStatus;

    /**
     * Primitive boolean, so an absent allow_choice reads as false. The primitive fields below
     * likewise default to 0, 0.0 or false when their key is missing.
     */
    @Column
    @JsonProperty("allow_choice")
    private boolean mAllowChoice;

    @Column
    @JsonProperty("choice_remark")
    private String mChoiceRemark;

    @Column
    @JsonProperty("optional_hour_type")
    private int mOptionalHourType;

    /**
     * 成员表状态 参照常量
     */
    @JsonProperty("status")
    private int mTrainStatus;

    /**
     * A missing evaluate_avg_score leaves 0.0 here, the same value as a real average of zero.
     */
    @Column
    @JsonProperty("evaluate_avg_score")
    private double mEvaluateAvgScore;

    @Column
    @JsonProperty("evaluate_count")
    private int mEvaluateCount;

    /**
     * The user's own evaluation as one nested object in an isJsonText column.
     */
    @Column(isJsonText = true)
    @JsonProperty("evaluate")
    private EleMyEvaluate mMyEvaluate;

    public Integer getCourseCount() {
        return mCourseCount;
    }

    public void setCourseCount(Integer pCourseCount) {
        mCourseCount = pCourseCount;
    }

    /**
     * @return The courses
     */
    public List<CoursesItem> getCourses() {
        return mCourses;
    }

    /**
     * @param courses The courses
     */
    public void setCourses(List<CoursesItem> courses) {
        mCourses = courses;
    }

    public Integer getExamCount() {
        return mExamCount;
    }

    public void setExamCount(Integer pExamCount) {
        mExamCount = pExamCount;
    }

    public Integer getItemId() {
        return mItemId;
    }

    public void setItemId(Integer pItemId) {
        mItemId = pItemId;
    }

    public LastLearnCourse getLastLearnCourse() {
        return mLastLearnCourse;
    }

    public void setLastLearnCourse(LastLearnCourse pLastLearnCourse) {
        mLastLearnCourse = pLastLearnCourse;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String pLogoUrl) {
        mLogoUrl = pLogoUrl;
    }

    public PassCondition getPassCondition() {
        return mPassCondition;
    }

    public void setPassCondition(PassCondition pPassCondition) {
        mPassCondition = pPassCondition;
    }

    public List<ResourcesItem> getResources() {
        return mResources;
    }

    public void setResources(List<ResourcesItem> pResources) {
        mResources = pResources;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public Double getTotalHour() {
        return mTotalHour;
    }

    public void setTotalHour(Double pTotalHour) {
        mTotalHour = pTotalHour;
    }

    public Integer getUserCount() {
        return mUserCount;
    }

    public void setUserCount(Integer pUserCount) {
        mUserCount = pUserCount;
    }

    public Double getUserHour() {
        return mUserHour;
    }

    public void setUserHour(Double pUserHour) {
        mUserHour = pUserHour;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }

    /**
     * May return null, as the field is boxed and filled only when enroll_status was present.
     */
    public Integer getEnrollStatus() {
        return mEnrollStatus;
    }

    public void setEnrollStatus(Integer pEnrollStatus) {
        mEnrollStatus = pEnrollStatus;
    }

    public boolean isAllowChoice() {
        return mAllowChoice;
    }

    public void setAllowChoice(boolean pAllowChoice) {
        mAllowChoice = pAllowChoice;
    }

    public String getChoiceRemark() {
        return mChoiceRemark;
    }

    public void setChoiceRemark(String pChoiceRemark) {
        mChoiceRemark = pChoiceRemark;
    }

    public int getOptionalHourType() {
        return mOptionalHourType;
    }

    public void setOptionalHourType(int pOptionalHourType) {
        mOptionalHourType = pOptionalHourType;
    }

    public int getTrainStatus() {
        return mTrainStatus;
    }

    public void setTrainStatus(int pTrainStatus) {
        mTrainStatus = pTrainStatus;
    }

    public double getEvaluateAvgScore() {
        return mEvaluateAvgScore;
    }

    public void setEvaluateAvgScore(double pEvaluateAvgScore) {
        mEvaluateAvgScore = pEvaluateAvgScore;
    }

    public int getEvaluateCount() {
        return mEvaluateCount;
    }

    public void setEvaluateCount(int pEvaluateCount) {
        mEvaluateCount = pEvaluateCount;
    }

    public EleMyEvaluate getMyEvaluate() {
        return mMyEvaluate;
    }

    public void setMyEvaluate(EleMyEvaluate pMyEvaluate) {
        mMyEvaluate = pMyEvaluate;
    }

    //报名时间
    @Column
    @JsonProperty("begin_enroll")
    private String enrollmentOpenTime;

    /**
     * Returns an empty string rather than null when begin_enroll was absent, so callers can
     * display or concatenate it directly. The text is kept exactly as received and is never parsed
     * in this class.
     */
    public String getEnrollmentOpenTime() {
        return enrollmentOpenTime == null ? "" : enrollmentOpenTime;
    }

    public void setEnrollmentOpenTime(String enrollmentOpenTime) {
        this.enrollmentOpenTime = enrollmentOpenTime;
    }

    @Column
    @JsonProperty("end_enroll")
    private String enrollmentClosedTime;

    /**
     * Same null-to-empty rule as the opening time, and the two training time getters below follow
     * it too.
     */
    public String getEnrollmentClosedTime() {
        return enrollmentClosedTime == null ? "" : enrollmentClosedTime;
    }

    public void setEnrollmentClosedTime(String enrollmentClosedTime) {
        this.enrollmentClosedTime = enrollmentClosedTime;
    }

    @Column
    @JsonProperty("begin_train")
    private String trainingOpenTime;

    public String getTrainingOpenTime() {
        return trainingOpenTime == null ? "" : trainingOpenTime;
    }

    public void setTrainingOpenTime(String trainingOpenTime) {
        this.trainingOpenTime = trainingOpenTime;
    }

    @Column
    @JsonProperty("end_train")
    private String trainingClosedTime;

    public String getTrainingClosedTime() {
        return trainingClosedTime == null ? "" : trainingClosedTime;
    }

    public void setTrainingClosedTime(String trainingClosedTime) {
        this.trainingClosedTime = trainingClosedTime;
    }

    //简介
    @Column
    @JsonProperty("introduce")
    private String introduction;

    /**
     * Separate from mDescription, since it comes from the introduce key and, unlike
     * getDescription, never returns null.
     */
    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    //期限类型
    @Column
    @JsonProperty("join_type")
    private int durationType;

    /**
     * join_type kept as a raw int that no constant in this class names, and it reads 0 when the
     * key is absent.
     */
    public int getDurationType() {
        return durationType;
    }

    public void setDurationType(int durationType) {
        this.durationType = durationType;
    }

    //期限总数
    @Column
    @JsonProperty("train_days")
    private int trainingDuration;

    /**
     * train_days kept as an int that reads 0 when absent, so a stored 0 cannot be told apart from
     * a missing value.
     */
    public int getTrainingDuration() {
        return trainingDuration;
    }

    public void setTrainingDuration(int trainingDuration) {
        this.trainingDuration = trainingDuration;
    }
}
