package com.nd.smartcan.core.restful;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error a server gives in its answer's body: {"code": "MODULE/ERROR", "message": "..."}.
 */
public final class ExtraErrorInfo {

    private final String code;
    private final String message;

    private ExtraErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error in an answer's body, or null where the body holds none. */
    static ExtraErrorInfo parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return json.has("code") ? new ExtraErrorInfo(json.optString("code"), json.optString("message")) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
