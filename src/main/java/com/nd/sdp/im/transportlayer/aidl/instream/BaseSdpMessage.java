/*
 * Carries an outgoing message's local id and wire fields. The fields are kept as given, and the
 * local id is added only to the copy that toJson makes.
 */
package com.nd.sdp.im.transportlayer.aidl.instream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message that the IM core hands the transport: its local id and its fields as they go on the
 * wire; the server's extra words about it (a refusal's reason, say) come back in extraMsg.
 */
public class BaseSdpMessage {

    private final String mLocalMsgID;
    private final JSONObject mFields;
    private String mExtraMsg;

    public BaseSdpMessage(String localMsgID, JSONObject fields) {
        mLocalMsgID = localMsgID;
        mFields = fields;
    }

    public String getLocalMsgID() {
        return mLocalMsgID;
    }

    /** The wire fields with the local id. */
    public JSONObject toJson() throws JSONException {
        // Reparsing the fields' text gives a fresh object, so adding local never changes the
        // stored fields, and repeated calls give equal results.
        return new JSONObject(mFields.toString()).put("local", mLocalMsgID);
    }

    public String getExtraMsg() {
        return mExtraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        mExtraMsg = extraMsg;
    }

    @Override
    public String toString() {
        // The local id followed directly by the fields' JSON text, with no separator.
        return mLocalMsgID + mFields;
    }
}
