/*
 * Holds one user's view of a specialty plan as parsed from JSON by Gson. Each annotated field
 * takes the value of the JSON key named in its @SerializedName, and Gson fills fields by
 * reflection, so the setters matter only to code that builds or edits an instance by hand. The
 * values fall into three groups: the plan itself (title, counts, cover, pass rules), the user's
 * progress against it (scores, passed counts, study status and times), and nested objects for
 * terms, appraisal, enrollment and the user's own enrollment. An instance can go through Java
 * serialization only if its non-null nested objects are Serializable too; otherwise writeObject
 * throws NotSerializableException.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 专业学习
 */
public class UserSpecialtyPlanVo implements Serializable {

    /**
     * 专业计划id
     */
    @SerializedName("specialty_plan_id")
    private String specialtyPlanId;
    /**
     * 起始年
     */
    @SerializedName("start_year")
    private int startYear;
    /**
     * 起始季
     */
    @SerializedName("start_season")
    private int startSeason;
    /**
     * 专业类型 1：持续增能 2：阶段提升 3：线下课程
     */
    @SerializedName("type")
    private int type;
    /**
     * 用户专业地图 是否开启
     */
    @SerializedName("is_map_enabled")
    private boolean mapEnabled;

    /**
     * 专业状态 0：已发布 1：草稿 2：预发布 3：删除 4：全部删除 5：不可用
     */
    @SerializedName("status")
    private int status;

    /**
     * 节点id
     */
    @SerializedName("node_id")
    private String nodeId;
    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * 是否报名
     */
    @SerializedName("have_enrolled")
    private boolean haveEnrolled;
    /**
     * 通过课程数
     */
    @SerializedName("passed_course_count")
    private int passedCourseCount;
    /**
     * 通过考试数
     */
    @SerializedName("passed_exam_count")
    private int passedExamCount;
    /**
     * 用户得分
     */
    @SerializedName("user_score")
    private double userScore;

    /**
     * 用户可选学分
     */
    @SerializedName("user_optional_score")
    private double useroptiOnalScore;

    /**
     * 用户必修学分
     */
    @SerializedName("user_required_score")
    private double userRequiredScore;

    /**
     * 用户专业学习开始时间
     */
    @SerializedName("specialty_study_start_time")
    private Date userStudyStartTime;

    /**
     * 用户专业学习结束时间
     */
    @SerializedName("specialty_study_end_time")
    private Date userStudyEndTime;

    /**
     * 用户专业学习状态 0未开始，1进行中，2已结束
     */
    @SerializedName("user_study_status")
    private int userStudyStatus;

    /**
     * 时间设置 1.固定时间 2.用户选课起3.用户选课起x天
     */
    @SerializedName("time_type")
    private int timeType;

    /**
     * time_type=3时，才会返回
     */
    @SerializedName("time_day")
    private int timeDay;

    /**
     * 通过标准
     */
    @SerializedName("pass_status")
    private int passStatus;

    /**
     * 通过必修学分
     */
    @SerializedName("pass_required_score")
    private double passRequiredScore;

    /**
     * 通过可修学分
     */
    @SerializedName("pass_optional_score")
    private double passOptionalScore;
    /**
     * 通过学分
     */
    @SerializedName("pass_score")
    private double passScore;

    /**
     * 学期
     */
    @SerializedName("terms")
    private List<TermVo> terms;
    /**
     * 专业描述
     */
    @SerializedName("description")
    private String describe;
    /**
     * 专业id
     */
    private String did;
    /**
     * 专业标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 封面
     */
    @SerializedName("cover_url")
    private String coverUrl;
    /**
     * 课时
     */
    @SerializedName("total_period")
    private double totalPeriod;
    /**
     * 考试个数
     */
    @SerializedName("exam_count")
    private int examCount;
    /**
     * 课程数
     */
    @SerializedName("course_count")
    private int courseCount;
    /**
     * 学习人数
     */
    @SerializedName("student_count")
    private int studentCount;
    /**
     * 专业评价信息
     */
    @SerializedName("appraise_stat_info")
    private AppraiseStatInfo appraiseStatInfo;
    /**
     * 报名信息
     */
    @SerializedName("enroll")
    private EnrollVo enroll;

    /**
     * 已选专业情况
     */
    @SerializedName("user_enroll")
    private UserEnrollVo userEnroll;

    /**
     * 专业通过类型： 1  按学分
     * 2  按学分，课程，考试
     * 3  按学期
     */
    @SerializedName("pass_type")
    private int passType;

    /**
     * Gson uses this no-arg constructor when it exists, so every field starts at its Java default
     * (null, 0 or false) and keeps that default for any key the JSON omits.
     */
    public UserSpecialtyPlanVo() {
    }

    /**
     * This field is declared below the getter, which Java allows. There is no setter, so only
     * deserialization or reflection sets it. A missing specialty_study_status key also reads as 0,
     * the same as the "not started" code, so callers can't tell the two cases apart.
     */
    public int getSpecialtyStudyStatus() {
        return specialtyStudyStatus;
    }

    /**
     * 专业整体学习状态： 0未开始，1未结束，2已结束
     */
    @SerializedName("specialty_study_status")
    private int specialtyStudyStatus;

    /**
     * Null when the JSON has no specialty_study_start_time key. The stored Date itself is
     * returned, not a copy, so calling setTime on the result changes this object.
     */
    public Date getUserStudyStartTime() {
        return userStudyStartTime;
    }

    public Date getUserStudyEndTime() {
        return userStudyEndTime;
    }

    /**
     * There is no setter. A missing user_study_status key leaves 0, which matches the "not
     * started" code.
     */
    public int getUserStudyStatus() {
        return userStudyStatus;
    }

    /**
     * Reads 0 whenever the JSON omits time_day. For example, a plan with time_type 1 gives
     * getTimeType() 1 and getTimeDay() 0.
     */
    public int getTimeDay() {
        return timeDay;
    }

    public int getTimeType() {
        return timeType;
    }

    /**
     * The timeStart field is declared after these accessors, and its key is time_start. The same
     * Date instance is handed out, so changes made by callers show through here.
     */
    public Date getTimeStart() {
        return timeStart;
    }

    /**
     * Stores the caller's Date reference as is, so a later change to that Date also changes this
     * plan's start time.
     */
    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * 时间设置 起始时间
     */
    @SerializedName("time_start")
    private Date timeStart;

    /**
     * 时间设置 结束时间
     */
    @SerializedName("time_end")
    private Date timeEnd;

    /**
     * There is no setter. The value is set only from the pass_status key and is 0 when that key is
     * absent.
     */
    public int getPassStatus() {
        return passStatus;
    }

    /**
     * This is the optional-score threshold. The user's own optional score is read through
     * getUseroptiOnalScore, and this class does no comparison between the two.
     */
    public double getPassOptionalScore() {
        return passOptionalScore;
    }

    public void setPassOptionalScore(double passOptionalScore) {
        this.passOptionalScore = passOptionalScore;
    }

    public double getPassRequiredScore() {
        return passRequiredScore;
    }

    public void setPassRequiredScore(double passRequiredScore) {
        this.passRequiredScore = passRequiredScore;
    }

    /**
     * Bound to the JSON key user_optional_score despite the field's spelling.
     */
    public double getUseroptiOnalScore() {
        return useroptiOnalScore;
    }

    public void setUseroptiOnalScore(double useroptiOnalScore) {
        this.useroptiOnalScore = useroptiOnalScore;
    }

    public double getUserRequiredScore() {
        return userRequiredScore;
    }

    public void setUserRequiredScore(double userRequiredScore) {
        this.userRequiredScore = userRequiredScore;
    }

    public int getPassedExamCount() {
        return passedExamCount;
    }

    public void setPassedExamCount(int passedExamCount) {
        this.passedExamCount = passedExamCount;
    }

    /**
     * The documented codes are 1 to 3, so a missing type key leaves 0, which matches none of them.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMapEnabled() {
        return mapEnabled;
    }

    public void setMapEnabled(boolean mapEnabled) {
        this.mapEnabled = mapEnabled;
    }

    /**
     * A missing status key leaves 0, which is the same value as the "published" code.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialtyPlanId) {
        this.specialtyPlanId = specialtyPlanId;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartSeason() {
        return startSeason;
    }

    public void setStartSeason(int startSeason) {
        this.startSeason = startSeason;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * False both when the JSON says the user is not enrolled and when have_enrolled is missing.
     */
    public boolean isHaveEnrolled() {
        return haveEnrolled;
    }

    public void setHaveEnrolled(boolean haveEnrolled) {
        this.haveEnrolled = haveEnrolled;
    }

    public int getPassedCourseCount() {
        return passedCourseCount;
    }

    public void setPassedCourseCount(int passedCourseCount) {
        this.passedCourseCount = passedCourseCount;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public double getPassScore() {
        return passScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    /**
     * Null when the JSON has no terms key, and an empty list for []. The returned list is the
     * stored one, so changes to it change this object.
     */
    public List<TermVo> getTerms() {
        return terms;
    }

    public void setTerms(List<TermVo> terms) {
        this.terms = terms;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Bound to the JSON key description, not "describe".
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Kept as a double, so a JSON value such as 1.5 survives without rounding.
     */
    public double getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(double totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * Null when appraise_stat_info is absent. The same holds for enroll and user_enroll below.
     */
    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }

    public void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        this.appraiseStatInfo = appraiseStatInfo;
    }

    public EnrollVo getEnroll() {
        return enroll;
    }

    public void setEnroll(EnrollVo enroll) {
        this.enroll = enroll;
    }

    public UserEnrollVo getUserEnroll() {
        return userEnroll;
    }

    public void setUserEnroll(UserEnrollVo userEnroll) {
        this.userEnroll = userEnroll;
    }

    /**
     * The documented codes are 1 to 3. A missing pass_type key leaves 0, which matches none of
     * them.
     */
    public int getPassType() {
        return passType;
    }

    public void setPassType(int passType) {
        this.passType = passType;
    }
}
