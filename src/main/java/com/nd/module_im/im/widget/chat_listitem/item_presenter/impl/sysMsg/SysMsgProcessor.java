/*
 * Parses a system notice's raw content once into a JSONObject for presenters to read.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * Reads a system notice's JSON content (a group invitation: its group "gid", its "reason").
 */
public class SysMsgProcessor {

    private final JSONObject mJson;

    public SysMsgProcessor(ISystemMessage message) {
        JSONObject json;
        try {
            json = new JSONObject(message.getRawMessage());
        } catch (JSONException e) {
            // Content that is not a JSON object gives an empty object, so getGid returns 0 instead
            // of throwing.
            json = new JSONObject();
        }
        mJson = json;
    }

    public JSONObject getJson() {
        return mJson;
    }

    public long getGid() {
        return mJson.optLong("gid");
    }
}
