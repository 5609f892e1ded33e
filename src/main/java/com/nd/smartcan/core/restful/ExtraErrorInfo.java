/*
 * Holds a server's error code and message. They are read from a JSON body that has a "code" key,
 * or given directly for an error made locally. Only parsed errors keep the full body.
 */
package com.nd.smartcan.core.restful;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error a server gives in its answer's body: {"code": "MODULE/ERROR", "message": "..."}.
 */
public final class ExtraErrorInfo {

    private final String code;
    private final String message;
    /**
     * Set only by parse, after construction, so it stays null for errors built with the public
     * constructor.
     */
    private String json;

    private ExtraErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** An error made on this side; the host, request, time and detail of a server's error are left out. */
    public ExtraErrorInfo(String code, String message, String hostId, String requestId, String serverTime, Object detail) {
        // Only code and message are kept; the other arguments are not stored.
        this(code, message);
    }

    /** The error in an answer's body, or null where the body holds none. */
    static ExtraErrorInfo parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // Valid JSON without "code", such as {"message":"x"}, is not treated as an error.
            if (!json.has("code")) {
                return null;
            }
            // optString gives "" when "message" is missing, so the message is never null for a
            // parsed error.
            ExtraErrorInfo info = new ExtraErrorInfo(json.optString("code"), json.optString("message"));
            info.json = body;
            return info;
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

    /** The whole error as the server gave it (its detail too), or null for an error made here. */
    public String getJson() {
        return json;
    }
}
