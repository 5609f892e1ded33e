/*
 * Holds one term of a user's specialty plan, with the term's required and optional score
 * thresholds next to the user's scores, filled by Gson from snake_case JSON keys. Unlike
 * UserSpecialtyPlanVo, it does not implement Serializable, so Java serialization of an instance,
 * or of a structure holding one, throws NotSerializableException.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;

/**
 * 用户专业的学期信息
 */
public class UserTerm {
    /**
     * 用户id
     */
    @SerializedName("user_id")
    private long user_id;

    /**
     * 专业id
     */
    @SerializedName("specialty_plan_id")
    private String specialty_plan_id;

    /**
     * 学期id
     */
    @SerializedName("term_id")
    private String term_id;

    /**
     * 学期名称
     */
    @SerializedName("term_name")
    private String term_name;

    /**
     * 通过标准 必修学分
     */
    @SerializedName("pass_required_score")
    private double pass_required_score;

    /**
     * 用户 必修学分
     */
    @SerializedName("user_required_score")
    private double user_required_score;

    /**
     * 通过标准 可修学分
     */
    @SerializedName("pass_optional_score")
    private double pass_optional_score;

    /**
     * 用户 可修学分
     */
    @SerializedName("user_optional_score")
    private double user_optional_score;

    /**
     * Gson instantiates through this constructor, so any key missing from the JSON leaves 0 for
     * the numbers and null for the strings.
     */
    public UserTerm() {

    }

    /**
     * The user id is held as a long here, while UserSpecialtyPlanVo keeps userId as a String, so
     * comparing the two needs a conversion.
     */
    public long getUserId() {
        return user_id;
    }

    public void setUserId(long user_id) {
        this.user_id = user_id;
    }

    public String getSpecialtyPlanId() {
        return specialty_plan_id;
    }

    public void setSpecialtyPlanId(String specialty_plan_id) {
        this.specialty_plan_id = specialty_plan_id;
    }

    public String getTermId() {
        return term_id;
    }

    public void setTermId(String term_id) {
        this.term_id = term_id;
    }

    public String getTermName() {
        return term_name;
    }

    public void setTermName(String term_name) {
        this.term_name = term_name;
    }

    public double getPassRequiredScore() {
        return pass_required_score;
    }

    public void setPassRequiredScore(double pass_required_score) {
        this.pass_required_score = pass_required_score;
    }

    public double getUserRequiredScore() {
        return user_required_score;
    }

    public void setUserRequiredScore(double user_required_score) {
        this.user_required_score = user_required_score;
    }

    public double getPassOptionalScore() {
        return pass_optional_score;
    }

    public void setPassOptionalScore(double pass_optional_score) {
        this.pass_optional_score = pass_optional_score;
    }

    public double getUserOptionalScore() {
        return user_optional_score;
    }

    public void setUserOptionalScore(double user_optional_score) {
        this.user_optional_score = user_optional_score;
    }
}
