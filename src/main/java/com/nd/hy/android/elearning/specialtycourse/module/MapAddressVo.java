/*
 * Pairs a map URL, read from map_url, with a user progress object. Gson fills both, and the whole
 * object can be Java-serialized because the progress type is Serializable too.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class MapAddressVo implements Serializable {
    @SerializedName("map_url")
    private String mapUrl;
    UserSpecialtyPlanProgressVo mUserSpecialtyPlanProgressVo;

    public MapAddressVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public UserSpecialtyPlanProgressVo getUserSpecialtyPlanProgressVo() {
        return mUserSpecialtyPlanProgressVo;
    }

    public void setUserSpecialtyPlanProgressVo(UserSpecialtyPlanProgressVo userSpecialtyPlanProgressVo) {
        mUserSpecialtyPlanProgressVo = userSpecialtyPlanProgressVo;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }
}
