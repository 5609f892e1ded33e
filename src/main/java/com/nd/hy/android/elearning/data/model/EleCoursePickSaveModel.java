/*
 * Request body that serializes the given list under course_ids. The list reference is stored as
 * passed, so later changes to it show in the body.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The courses a user picks in a training, sent to the server.
 */
public class EleCoursePickSaveModel implements Serializable {

    @JsonProperty("course_ids")
    private List<String> mCourseIds;

    public EleCoursePickSaveModel(List<String> courseIds) {
        mCourseIds = courseIds;
    }
}
