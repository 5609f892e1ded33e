/*
 * Wraps one delivered message's server JSON and reads each field on demand, with nothing parsed or
 * checked at construction. Every getter uses org.json's opt methods, so a missing or mistyped
 * field gives a default instead of throwing: "" for strings and 0 for numbers. For example,
 * {"conv":"c1"} reads as conversation "c1" with msg id 0.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import org.json.JSONObject;

/**
 * A message that the server delivered, as it sent it.
 */
public class SDPArriveMessage {

    private final JSONObject mJson;

    public SDPArriveMessage(JSONObject json) {
        mJson = json;
    }

    public String getConvId() {
        return mJson.optString("conv");
    }

    public String getSender() {
        return mJson.optString("sender");
    }

    public long getMsgId() {
        return mJson.optLong("msg_id");
    }

    public long getTime() {
        return mJson.optLong("time");
    }

    public long getMsgSeq() {
        return mJson.optLong("seq");
    }

    public int getPlatformType() {
        return mJson.optInt("platform");
    }

    public String getContentType() {
        return mJson.optString("ct");
    }

    public String getContent() {
        return mJson.optString("body");
    }

    public int getFlag() {
        return mJson.optInt("flag");
    }

    /**
     * qos alone has a non-zero default: a message without "qos" reads as 1, not 0.
     */
    public int getQos() {
        return mJson.optInt("qos", 1);
    }

    /** The headers (burn after reading, say), or null. */
    public JSONObject getHeaders() {
        // Null when "headers" is absent or is not a JSON object.
        return mJson.optJSONObject("headers");
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
