/*
 * Turns a request failure into text for the user. HTTP errors try the JSON error body first, I/O
 * failures get the network text, and anything else gets the general failure text.
 */
package com.nd.sdp.android.appraise.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * The message to show for a failed request: the server's "message" when it sent one, else a
 * network or general failure text.
 */
public final class ErrorHandlerUtil {
    private ErrorHandlerUtil() {
    }

    public static String errorHandle(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                // Any problem here is caught and falls back to the general text: no error body, an
                // unreadable stream, non-JSON text, or a message that is not a string.
                String body = ((HttpException) throwable).response().errorBody().string();
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // An empty message counts as none. The body {"message":"Not found"} gives "Not
                // found", while {"message":""} gives the failure text.
                if (json.has("message") && !TextUtils.isEmpty(json.get("message").getAsString())) {
                    return json.get("message").getAsString();
                }
            } catch (Exception e) {
                // not a JSON error body: the general text below
            }
            return AppContextUtils.getContext().getString(R.string.apc_request_fail);
        }
        // Reached only for non-HTTP failures, and IOException covers socket timeouts and lost
        // connections.
        if (throwable instanceof IOException) {
            return AppContextUtils.getContext().getString(R.string.apc_network_error);
        }
        return AppContextUtils.getContext().getString(R.string.apc_request_fail);
    }
}
