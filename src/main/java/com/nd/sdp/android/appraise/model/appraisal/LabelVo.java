/*
 * A label with its appraisal count that supplies its own display text to AutoChangeLinearlayout
 * through getContent. Unlike LabelInfo, it has setters, so code can build it without JSON.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.appraise.view.widget.AutoChangeLinearlayout;

/**
 * 标签管理中的标签及其评价数；count 为负时只显示名称
 */
public class LabelVo implements AutoChangeLinearlayout.ContentGetFactory {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private int count;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getContent() {
        // A negative count hides the number. Name "Math" with count 3 gives "Math 3" and with
        // count -1 gives "Math". Count 0 still shows "Math 0".
        return count < 0 ? name : name + " " + count;
    }
}
