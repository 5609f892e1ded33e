/*
 * Describes one course unit of a specialty plan as Gson parses it. It holds ids and placement
 * (node, plan, term, sort order), display text and covers, content counts and study period, the
 * learner's score, pass status and lock state, and an optional nested Extra with its own period.
 * The string constants name unit kinds by their wire text; no member of this class compares them
 * with a field. Gson binds by field through @SerializedName, so accessor names never affect the
 * JSON keys.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class SpecialtyPlanCourseDetailVo implements Serializable {
    /**
     * BIZ_COURSE and BUSINESS_COURSE are different strings, so a check for one does not accept the
     * other.
     */
    public final static String BIZ_COURSE = "biz_course";
    public final static String BUSINESS_COURSE = "business_course";
    /**
     * 教学课程
     */
    public final static String TEACHING_COURSE = "teaching_course";
    /**
     * 第三方链接课程
     */
    public final static String BUSINESS_COURSE2 = "businesscourse_2";
    /**
     * Differs from OFFLINE_EXAM below only by its el_ prefix, so equals checks must use the exact
     * value.
     */
    public final static String EL_OFFLINE_EXAM = "el_offline_exam";
    /**
     * 计划训练
     */
    public final static String PLAN_EXAM = "plan_exam";
    /**
     * 线下课程
     */
    public final static String OFFLINE_COURSE = "offline_course";

    // 线下考试
    public final static String OFFLINE_EXAM = "offline_exam";

    // 在线考试
    public final static String ONLINE_EXAM = "online_exam";

    /**
     * Keeps the snake_case key as its Java name, which is why its accessors are getMobile_link and
     * setMobile_link.
     */
    @SerializedName("mobile_link")
    private String mobile_link;

    @SerializedName("unit_course_id")
    private String unitCourseId;

    @SerializedName("unit_id")
    private String unitId;

    /**
     * unit_type ：课程单元类型
     * 0未知,
     * 1教学课程,
     * 2小视频,
     * 3线下课程,
     * 4学习小组,
     * <p>
     * 5第三方链接课程,
     * 6虚拟考试,
     * 7计划训练,
     * 8课程包,
     * 10直播
     */
    @SerializedName("unit_type")
    private String unitType;

    /**
     * 课程单元名称
     */
    @SerializedName("title")
    private String title;

    /**
     * 课程单元概述
     */
    @SerializedName("description")
    private String description;

    /**
     * 课程单元显示时封面资源
     */
    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * Placement ids are stored as sent; nothing here checks that they agree with the page's plan
     * or term.
     */
    @SerializedName("node_id")
    private String nodeId;

    @SerializedName("specialty_plan_id")
    private String specialtyPlanId;

    @SerializedName("term_id")
    private String termId;

    /**
     * A missing sort_num reads as 0, which ties with every other unit that also lacks one.
     */
    @SerializedName("sort_num")
    private int sortNum;

    @SerializedName("status")
    private int status;

    /**
     * name and summary are keys separate from title and description above; both pairs are kept as
     * sent, and any of them can be null.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("summary")
    private String summary;

    /**
     * Counts default to 0 when their keys are absent, which reads the same as an explicit zero.
     */
    @SerializedName("document_count")
    private int documentCount;

    @SerializedName("video_count")
    private int videoCount;

    @SerializedName("exercise_count")
    private int exerciseCount;

    @SerializedName("user_suit")
    private String userSuit;

    @SerializedName("front_cover_object_id")
    private String frontCoverObjectId;

    @SerializedName("front_cover_url")
    private String frontCoverUrl;

    /**
     * A top-level double, separate from the period inside Extra; the two are never reconciled
     * here.
     */
    @SerializedName("total_period")
    private double totalPeriod;

    /**
     * An int flag here, while the page wrapper carries isRequired as a String.
     */
    @SerializedName("is_required")
    private int isRequired;

    @SerializedName("available_access_count")
    private int availableAccessCount;

    @SerializedName("user_count")
    private int userCount;

    /**
     * Bound to is_last_learn_unit whatever the accessor names isLastLearnUnit and setLastLearnUnit
     * say.
     */
    @SerializedName("is_last_learn_unit")
    private boolean isLastLearnUnit;

    /**
     * Null when the extra key is absent, so read the period only after a null check.
     */
    @SerializedName("extra")
    private Extra extra;

    @SerializedName("id")
    private String id;

    /**
     * Stored exactly as sent. Matching against the constants above must use the full text, since
     * businesscourse_2 and business_course differ only by an underscore and a suffix.
     */
    @SerializedName("business_type")
    private String businessType;

    @SerializedName("business_course_id")
    private String businessCourseId;

    /**
     * The score is a double, separate from the int passStatus; this class derives neither from the
     * other.
     */
    @SerializedName("score")
    private double score;

    /**
     * Bound to the key locked. A missing key reads as false, so the unit shows as unlocked.
     */
    @SerializedName("locked")
    private boolean isLocked;

    @SerializedName("pass_status")
    private int passStatus;

    /**
     * Gson calls this constructor, so absent keys keep defaults: null strings, 0 ints, 0.0
     * doubles, false booleans.
     */
    public SpecialtyPlanCourseDetailVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public boolean isLastLearnUnit() {
        return isLastLearnUnit;
    }

    public void setLastLearnUnit(boolean lastLearnUnit) {
        isLastLearnUnit = lastLearnUnit;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Gson's string adapter reads a JSON number such as 5 as "5", so compare against string codes,
     * not ints.
     */
    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getUnitCourseId() {
        return unitCourseId;
    }

    public void setUnitCourseId(String unitCourseId) {
        this.unitCourseId = unitCourseId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialtyPlanId) {
        this.specialtyPlanId = specialtyPlanId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public String getFrontCoverObjectId() {
        return frontCoverObjectId;
    }

    public void setFrontCoverObjectId(String frontCoverObjectId) {
        this.frontCoverObjectId = frontCoverObjectId;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public void setAvailableAccessCount(int availableAccessCount) {
        this.availableAccessCount = availableAccessCount;
    }

    public double getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(double totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public String getMobile_link() {
        return mobile_link;
    }

    public void setMobile_link(String mobile_link) {
        this.mobile_link = mobile_link;
    }

    /**
     * Serializable so the unit holding it in a field stays Java-serializable; being static, it
     * keeps no reference to an outer unit.
     */
    public static class Extra implements Serializable {
        @SerializedName("period")
        private double period;

        public Extra() {
            // Never runs; only keeps a reference to ImAppFix
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        /**
         * Returns 0.0 when the extra object came without a period key.
         */
        public double getPeriod() {
            return period;
        }

        public void setPeriod(double period) {
            this.period = period;
        }
    }

}
