/*
 * Jackson model of a project course: id, description, the last learned Resource, its PassCondition
 * and its resources. It has the same shape as ElePublicCourseInfo without the enroll status, and
 * all fields are read-only.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.data.model.course.Resource;
import java.io.Serializable;
import java.util.List;

/**
 * A course of the project with the user's progress.
 */
public class ProjectCourseInfo implements Serializable {

    /**
     * Boxed Integer, so a missing id stays null instead of 0; check it before unboxing.
     */
    @JsonProperty("id")
    private Integer mItemId;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("last_learn_resource")
    private Resource mLastLearnResource;

    @JsonProperty("pass_condition")
    private PassCondition mPassCondition;

    @JsonProperty("resources")
    private List<ResourcesItem> mResources;

    public Integer getItemId() {
        return mItemId;
    }

    public String getDescription() {
        return mDescription;
    }

    public Resource getLastLearnResource() {
        return mLastLearnResource;
    }

    public PassCondition getPassCondition() {
        return mPassCondition;
    }

    public List<ResourcesItem> getResources() {
        return mResources;
    }
}
