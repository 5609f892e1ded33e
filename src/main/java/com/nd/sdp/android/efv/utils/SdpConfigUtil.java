package com.nd.sdp.android.efv.utils;

import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The full-screen video component's settings: its id, and the address of the course V5 page
 * (its property "course_v5_url").
 */
public final class SdpConfigUtil {
    private static final String DEFAULT_COURSE_URL = "http://course-v5.example/index.html";
    private static String sComponentId;
    /**
     * Stays at the default until initUrl runs, and initUrl falls back to it when the component is
     * not found or lacks the property.
     */
    private static String sCourseUrl = DEFAULT_COURSE_URL;

    private SdpConfigUtil() {
    }

    public static void setComponentId(String componentId) {
        sComponentId = componentId;
    }

    public static String getComponentId() {
        return sComponentId;
    }

    public static void initUrl(String componentId) {
        ComponentBase component = AppFactory.instance().getComponent(componentId);
        sCourseUrl = component == null ? DEFAULT_COURSE_URL : component.getProperty("course_v5_url", DEFAULT_COURSE_URL);
    }

    /** The course V5 page of a course. */
    public static String getCourseUrl(String courseId) {
        // Adds courseId as an encoded query parameter; when the base address already has a query,
        // courseId is appended after the existing parameters.
        return Uri.parse(sCourseUrl).buildUpon().appendQueryParameter("courseId", courseId).build().toString();
    }
}
