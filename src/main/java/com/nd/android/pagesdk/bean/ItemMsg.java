/*
 * An answer bean that Jackson fills from "msg_count" and "has_tip" into private fields, read only
 * through getters.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What an item's message address answers: its count of new messages and whether to show a tip.
 */
public class ItemMsg extends PageBaseType {

    private static final long serialVersionUID = 1L;

    @JsonProperty("msg_count")
    private int mMsgCount;

    /**
     * Kept as the int that the service sends.
     */
    @JsonProperty("has_tip")
    private int mHasTip;

    public int getMsgCount() {
        return mMsgCount;
    }

    public int getHasTip() {
        return mHasTip;
    }
}
