/*
 * Base of every outgoing packet; each subclass renders itself as one JSON object, which the
 * session writes as a single line.
 */
package com.nd.sdp.trantor.core.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A packet that a session writes: one JSON object a line on the wire.
 */
public abstract class Packet {

    public abstract JSONObject toJson() throws JSONException;
}
