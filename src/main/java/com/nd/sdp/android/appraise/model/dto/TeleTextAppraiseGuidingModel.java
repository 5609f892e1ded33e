/*
 * One suggested phrase for a teletext item, read from the name key. It is Serializable because
 * ModeItem holds it.
 */
package com.nd.sdp.android.appraise.model.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图文评价的推荐用语
 */
public class TeleTextAppraiseGuidingModel implements Serializable {
    @SerializedName("name")
    public String name;
}
