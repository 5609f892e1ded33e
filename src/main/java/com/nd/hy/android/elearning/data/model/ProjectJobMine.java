/*
 * Wraps only the current_job object of a server reply, which Jackson reads into a CurrentJob that
 * the getter returns.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's post.
 */
public class ProjectJobMine implements Serializable {

    @JsonProperty("current_job")
    private CurrentJob mCurrentJob;

    public CurrentJob getCurrentJob() {
        return mCurrentJob;
    }
}
