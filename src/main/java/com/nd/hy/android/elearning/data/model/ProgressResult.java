/*
 * Jackson model that maps the success key to a boolean; a response without that key reads as
 * false.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The answer to uploading study progress.
 */
public class ProgressResult implements Serializable {

    @JsonProperty("success")
    private boolean mIsSuccess;

    public boolean isSuccess() {
        return mIsSuccess;
    }
}
