/*
 * An immutable pair, set once in the constructor, of a tab's display name and the string naming
 * its list type or label code.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 一个 tab：显示的名称与列表类型（或标签编码）
 */
public class TabInfo {
    private final String mName;
    private final String mType;

    public TabInfo(String name, String type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
