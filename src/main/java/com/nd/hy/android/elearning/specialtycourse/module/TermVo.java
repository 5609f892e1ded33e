/*
 * Holds one term of a specialty plan as Gson parses it. It carries the name, plan id, raw start
 * and end time strings, season, year, sort number, summary, points, achievement text and map
 * image. It also holds the learner's required and optional scores, the pass threshold for each,
 * and a pass flag from the JSON. Nothing here computes or validates these values. The class is
 * Serializable with a runtime-derived serialVersionUID, so field changes affect compatibility.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class TermVo implements Serializable {
    // User scores in required and optional courses
    @SerializedName("user_required_score")
    private double userRequiredScore;

    @SerializedName("user_optional_score")
    private double userOptionalScore;

    /**
     * Returned as received, not derived from the scores. With userRequiredScore 80 against
     * pass_required_score 60, isPass is still false if is_pass was missing.
     */
    @SerializedName("is_pass")
    private boolean isPass;

    // Pass scores for required and optional courses
    @SerializedName("pass_required_score")
    private double pass_required_score;
    /**
     * Like pass_required_score above, keeps a snake_case Java name, so the accessors are
     * getPass_optional_score and setPass_optional_score.
     */
    @SerializedName("pass_optional_score")
    private double pass_optional_score;

    //"term_name":"技术3年级上学期",
    @SerializedName("term_name")
    private String termName;

    //"specialty_plan_id":"1",
    @SerializedName("specialty_plan_id")
    private String specialtyPlanId;

    //"start_time":"1991-01-01 00:00:00",
    @SerializedName("start_time")
    private String startTime;

    //"end_time":"1991-01-01 00:00:00",
    @SerializedName("end_time")
    private String endTime;

    /**
     * season and year are plain ints, and a missing key gives 0 for either.
     */
    @SerializedName("season")
    private int season;

    @SerializedName("year")
    private int year;

    @SerializedName("id")
    private String id;

    @SerializedName("summary")
    private String summary;

    /**
     * A long, so totals beyond the int range survive parsing; it defaults to 0 when absent.
     */
    @SerializedName("points")
    private long points;

    @SerializedName("achieve")
    private String achieve;

    @SerializedName("map_image")
    private String mapImage;

    /**
     * Bound to sort_number, while course units use sort_num, so the two types read ordering from
     * different keys.
     */
    @SerializedName("sort_number")
    private int sortNumber;

    public TermVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getPass_optional_score() {
        return pass_optional_score;
    }

    public void setPass_optional_score(double pass_optional_score) {
        this.pass_optional_score = pass_optional_score;
    }

    public double getPass_required_score() {
        return pass_required_score;
    }

    public void setPass_required_score(double pass_required_score) {
        this.pass_required_score = pass_required_score;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public String getAchieve() {
        return achieve;
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public double getUserRequiredScore() {
        return userRequiredScore;
    }

    public void setUserRequiredScore(double userRequiredScore) {
        this.userRequiredScore = userRequiredScore;
    }

    public double getUserOptionalScore() {
        return userOptionalScore;
    }

    public void setUserOptionalScore(double userOptionalScore) {
        this.userOptionalScore = userOptionalScore;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialtyPlanId) {
        this.specialtyPlanId = specialtyPlanId;
    }

    /**
     * Returns the raw start_time text in the sample format above; parsing and time zone handling
     * are up to callers.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
