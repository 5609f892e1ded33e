/*
 * Carries a learner's score and a pass score for a specialty plan, plus achievement text and a
 * photo string, as Gson reads them. MapAddressVo holds one of these beside its map URL. No
 * comparison of the two scores happens here.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class UserSpecialtyPlanProgressVo implements Serializable {
    @SerializedName("pass_score")
    private double passScore;

    @SerializedName("achieve")
    private String achieve;

    @SerializedName("user_photo")
    private String userPhoto;

    /**
     * Both scores are doubles that default to 0.0, so a missing pair reads as 0.0 against 0.0.
     */
    @SerializedName("user_score")
    private double userScore;

    public UserSpecialtyPlanProgressVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    public double getPassScore() {
        return passScore;
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getAchieve() {
        return achieve;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
