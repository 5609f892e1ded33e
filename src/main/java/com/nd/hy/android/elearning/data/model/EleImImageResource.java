/*
 * Jackson model of the upload answer: the image's source_id and its md5, both read-only and null
 * when their key is absent.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An image uploaded to the content service for an IM share.
 */
public class EleImImageResource implements Serializable {

    @JsonProperty("source_id")
    private String mSourceId;

    @JsonProperty("md5")
    private String mMd5;

    public String getSourceId() {
        return mSourceId;
    }

    public String getMd5() {
        return mMd5;
    }
}
