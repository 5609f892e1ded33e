/*
 * A selectable label. id and title come from the annotated keys. isChoose, isAddLabel and
 * canDelete track list state, and the adapters read them and flip isChoose on tap.
 */
package com.nd.sdp.android.appraise.model.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 可选的评价标签；isAddLabel 的一项是"添加新标签"的入口
 */
public class Label implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    public boolean isChoose;
    public boolean isAddLabel;
    public boolean canDelete;
}
