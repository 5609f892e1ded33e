/*
 * A bean of one list item. Jackson fills the service fields through their JsonProperty names, and
 * three transient fields are set on the phone afterwards. The raw "type" string maps to a
 * TargetType through getTargetType. The item's place in its group is kept as an ItemLevel. Setters
 * exist only for the name, target, count, tip and the phone-side fields.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An item of a my-page's list: what it shows (name, icon, remark, count, tip), where a tap goes
 * (target of a type: web, cmp or event) and, set on the phone, where it stands in its group.
 */
public class PageCategoryItem extends PageBaseType {

    private static final long serialVersionUID = 1L;

    /** Where an item stands in its group, which sets its background and divider. */
    public enum ItemLevel {
        SEPARATOR, GROUP, SINGLE, FIRST, CENTER, END
    }

    /** What a tap on an item opens. */
    public enum TargetType {
        WEB, CMP, EVENT;

        /** The target type that the service's type names ("web", "cmp", "event"), or null. */
        public static TargetType getTargetType(String type) {
            // Case is ignored, so "web" and "WEB" both give WEB. Null or an unknown name matches
            // nothing and gives null.
            for (TargetType targetType : values()) {
                if (targetType.name().equalsIgnoreCase(type)) {
                    return targetType;
                }
            }
            return null;
        }
    }

    @JsonProperty("item_name")
    private String mItemName;

    @JsonProperty("item_icon")
    private String mItemIcon;

    /**
     * The raw target type name as sent; getTargetType turns it into the enum.
     */
    @JsonProperty("type")
    private String mType;

    @JsonProperty("target_uri")
    private String mTargetUri;

    @JsonProperty("remark")
    private String mRemark;

    @JsonProperty("addition")
    private String mAddition;

    @JsonProperty("jump")
    private int mJump;

    @JsonProperty("msg_count")
    private int mMsgCount;

    @JsonProperty("show_tip")
    private int mShowTip;

    /**
     * These three are transient, so Java serialization leaves them out. A deserialized item has 0
     * and null here until they are set again.
     */
    private transient int mWhat;
    private transient ItemLevel mItemLevel;
    private transient TargetType mTargetType;

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String itemName) {
        mItemName = itemName;
    }

    public String getItemIcon() {
        return mItemIcon;
    }

    public String getType() {
        return mType;
    }

    public String getTargetUri() {
        return mTargetUri;
    }

    public void setTargetUri(String targetUri) {
        mTargetUri = targetUri;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getAddition() {
        return mAddition;
    }

    public int getJump() {
        return mJump;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(int msgCount) {
        mMsgCount = msgCount;
    }

    public int isShowTip() {
        return mShowTip;
    }

    public void setShowTip(int showTip) {
        mShowTip = showTip;
    }

    public int getWhat() {
        return mWhat;
    }

    public void setWhat(int what) {
        mWhat = what;
    }

    public ItemLevel getItemLevel() {
        return mItemLevel;
    }

    public void setItemLevel(ItemLevel itemLevel) {
        mItemLevel = itemLevel;
    }

    public TargetType getTargetType() {
        return mTargetType;
    }

    public void setTargetType(TargetType targetType) {
        mTargetType = targetType;
    }
}
