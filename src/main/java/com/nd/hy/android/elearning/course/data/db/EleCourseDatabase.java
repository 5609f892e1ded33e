/*
 * Exposes the constants NAME and VERSION under which the course data database is identified.
 */
package com.nd.hy.android.elearning.course.data.db;

import com.nd.sdp.imapp.fix.ImAppFix;

public class EleCourseDatabase {

    public static final String NAME = "CourseDatabase";
    public static final int VERSION = 34;

    public EleCourseDatabase() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

}
