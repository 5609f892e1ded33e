/*
 * Jackson-mapped record for one history search result, holding the sender, message ids, time,
 * flag, content, sender name and nested user info. JSON fields not listed here are ignored.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.ImAppFix;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("msg_id")
    private String msgId;
    /**
     * Kept as the raw JSON string and not parsed into a number or date.
     */
    @JsonProperty("time")
    private String time;
    /**
     * A primitive field, so it stays 0 when the JSON has no flag.
     */
    @JsonProperty("flag")
    private int flag;
    @JsonProperty("content")
    private String content;
    /**
     * Bound to the JSON key "name"; there is a getter but no setter, so Jackson fills it through
     * the annotated field.
     */
    @JsonProperty("name")
    private String senderName;
    //会话消息的msg_id
    @JsonProperty("conv_msg_id")
    private String convMsgId;
    /**
     * Nested object mapped to HistoryMsgUserInfo; it stays null when the JSON has no user_info.
     */
    @JsonProperty("user_info")
    private HistoryMsgUserInfo userInfo;

    public HistoryMsg() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConvMsgId() {
        return convMsgId;
    }

    public void setConvMsgId(String convMsgId) {
        this.convMsgId = convMsgId;
    }

    public HistoryMsgUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HistoryMsgUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSenderName() {
        return senderName;
    }
}
