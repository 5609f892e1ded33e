/*
 * Builds a server packet as a JSON object, starting with its "type", and records the time it was
 * written.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.trantor.core.packet.Packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A packet to the IM server: its type and fields, and when it was written.
 */
public class SDPBaseSendPacket extends Packet {

    private final JSONObject mJson = new JSONObject();
    /**
     * Stays 0 until setWriteTime is called.
     */
    private long mWriteTime;

    public SDPBaseSendPacket(String type) {
        put("type", type);
    }

    /** Adds a field. */
    public SDPBaseSendPacket put(String name, Object value) {
        try {
            mJson.put(name, value);
        } catch (JSONException e) {
            // org.json throws JSONException on a null name or a non-finite number; turning it into
            // an unchecked error keeps put chainable.
            throw new IllegalArgumentException(name, e);
        }
        return this;
    }

    public String getType() {
        return mJson.optString("type");
    }

    public void setWriteTime(long writeTime) {
        mWriteTime = writeTime;
    }

    public long getWriteTime() {
        return mWriteTime;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Returns the packet's live object, not a copy, so a later put changes what an earlier
        // caller holds.
        return mJson;
    }
}
