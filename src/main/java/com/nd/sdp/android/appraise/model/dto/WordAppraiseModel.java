/*
 * Settings of a label item. isDiy and multiple are int flags from JSON, with isDiy at 1 allowing
 * custom labels, and labels holds the options.
 */
package com.nd.sdp.android.appraise.model.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 标签评价项：可选标签，是否多选，是否可自定义（isDiy 为 1）
 */
public class WordAppraiseModel implements Serializable {
    @SerializedName("is_diy")
    public int isDiy;
    @SerializedName("multiple")
    public int multiple;
    @SerializedName("labels")
    public List<Label> labels;
}
