/*
 * Wraps one course map URL read from the course_map_url key. It stays null when the key is absent,
 * and Serializable lets the holder pass through Java serialization.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class HtmlAddressVo implements Serializable {
    @SerializedName("course_map_url")
    private String courseMapUrl;

    public HtmlAddressVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getCourseMapUrl() {
        return courseMapUrl;
    }

    public void setCourseMapUrl(String courseMapUrl) {
        this.courseMapUrl = courseMapUrl;
    }
}
