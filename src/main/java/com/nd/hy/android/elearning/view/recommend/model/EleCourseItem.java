/*
 * Holds the id, name and logo address of one recommended entry, all set once by the constructor.
 * The mapper reads them to build list rows and the courses the study page opens.
 */
package com.nd.hy.android.elearning.view.recommend.model;

/**
 * One course, training or job of a recommendation channel.
 */
public class EleCourseItem {

    private String courseId;
    private String courseName;
    private String logoUrl;

    public EleCourseItem(String courseId, String courseName, String logoUrl) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.logoUrl = logoUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
