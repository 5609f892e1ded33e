/*
 * Reads history messages exactly as SDPArriveMessage reads arrivals; the subclass only gives
 * history lists their own type.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import org.json.JSONObject;

/**
 * A message of a conversation's history, as the server lists it.
 */
public class SDPConvMessage extends SDPArriveMessage {

    public SDPConvMessage(JSONObject json) {
        super(json);
    }
}
