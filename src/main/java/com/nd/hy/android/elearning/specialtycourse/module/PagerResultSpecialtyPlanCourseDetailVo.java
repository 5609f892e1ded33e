/*
 * Holds one page of plan course units as Gson parses it: a count from the total key and the items
 * list. It also carries plan id, term id, required flag and score range under camelCase keys,
 * unlike the snake_case keys inside each item. userId and did carry no @SerializedName, so Gson
 * fills them only from keys spelled like the fields; the setters let callers attach them after
 * parsing.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;
import java.util.List;

public class PagerResultSpecialtyPlanCourseDetailVo implements Serializable {
    @SerializedName("total")
    private int totalCount;
    /**
     * Null, not empty, when the items key is missing, so check before iterating.
     */
    @SerializedName("items")
    private List<SpecialtyPlanCourseDetailVo> items;
    @SerializedName("specialtyPlanId")
    private String specialtyPlanId;
    @SerializedName("termId")
    private String termId;
    /**
     * A String here, while each item's is_required is an int, so comparing the two needs a
     * conversion.
     */
    @SerializedName("isRequired")
    private String isRequired;
    @SerializedName("scorerRange")
    private String scorerRange;
    private String userId;
    String did;

    public PagerResultSpecialtyPlanCourseDetailVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SpecialtyPlanCourseDetailVo> getItems() {
        return items;
    }

    public void setItems(List<SpecialtyPlanCourseDetailVo> items) {
        this.items = items;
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

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getScorerRange() {
        return scorerRange;
    }

    public void setScorerRange(String scorerRange) {
        this.scorerRange = scorerRange;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
