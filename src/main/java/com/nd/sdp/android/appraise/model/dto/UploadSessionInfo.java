/*
 * Holds the session string read from the JSON key session.
 */
package com.nd.sdp.android.appraise.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * 上传会话
 */
public class UploadSessionInfo {
    @SerializedName("session")
    public String session;
}
