/*
 * One item of an appraisal template, read by Gson and Serializable so it can be passed whole
 * between components. kind says which sort of item it is. word carries label settings and labels,
 * and guiding carries suggested phrases, each typed by its dto class.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.appraise.model.dto.TeleTextAppraiseGuidingModel;
import com.nd.sdp.android.appraise.model.dto.WordAppraiseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 评价模板中的一项：kind 1 星级，2 标签，3 自定义标签，4 图文
 */
public class ModeItem implements Serializable {
    /**
     * The kind codes to compare against getKind(). A value outside 1 to 4 matches none of them.
     */
    public static final int KIND_STAR = 1;
    public static final int KIND_LABEL = 2;
    public static final int KIND_CUSTOM_LABEL = 3;
    public static final int KIND_TELETEXT = 4;

    @SerializedName("id")
    private String id;
    @SerializedName("kind")
    private int kind;
    @SerializedName("title")
    private String title;
    @SerializedName("word")
    private WordAppraiseModel word;
    @SerializedName("guiding")
    private List<TeleTextAppraiseGuidingModel> guiding;

    public String getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public WordAppraiseModel getWord() {
        return word;
    }

    public List<TeleTextAppraiseGuidingModel> getGuiding() {
        return guiding;
    }
}
