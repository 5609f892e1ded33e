/*
 * Holds a course's name, background image URL, price and hours as display strings.
 */
package com.nd.hy.android.platform.course.core.model;

/**
 * A course as a calendar entry shows it: name, background picture, price and hours.
 */
public class CalendarData {
    public String courseName;
    public String courseBGUrl;
    public String coursePrice;
    public String courseHours;
}
