/*
 * Records whether a user has enrolled in a specialty plan, with start year and node id, as Gson
 * reads them from snake_case keys. planId and did have no @SerializedName, so Gson fills them only
 * from keys spelled like the fields; otherwise callers set them after parsing.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class UserPlanEnrollInfo implements Serializable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("specialty_plan_id")
    private String specialtyPlanId;

    /**
     * Defaults to 0 when start_year is absent.
     */
    @SerializedName("start_year")
    private int startYear;

    /**
     * A missing have_enrolled key reads as false, the same as not enrolled.
     */
    @SerializedName("have_enrolled")
    private boolean haveEnrolled;

    @SerializedName("node_id")
    private String nodeId;

    /**
     * Kept apart from specialtyPlanId; nothing here keeps the two in step.
     */
    private String planId;

    String did;

    public UserPlanEnrollInfo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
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

    public boolean isHaveEnrolled() {
        return haveEnrolled;
    }

    public void setHaveEnrolled(boolean haveEnrolled) {
        this.haveEnrolled = haveEnrolled;
    }
}
