/*
 * Carries the list of a project's posts together with the user's current post, both bound from
 * JSON by Jackson; either one stays null when its key is missing from the reply.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The posts of the project.
 */
public class ProjectJobs implements Serializable {

    @JsonProperty("jobs")
    private List<JobsItem> mJobs;

    @JsonProperty("current_job")
    private CurrentJob mCurrentJob;

    public List<JobsItem> getJobs() {
        return mJobs;
    }

    public CurrentJob getCurrentJob() {
        return mCurrentJob;
    }
}
