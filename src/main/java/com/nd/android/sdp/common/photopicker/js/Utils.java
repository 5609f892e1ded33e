/*
 * Builds the string answers of the script module: a JSON object with success and message, and a
 * JPEG data url for a bitmap that a page can show directly.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Answers of the photo picker's script module.
 */
final class Utils {

    private Utils() {
    }

    /** {"success": false, "message": "..."} */
    static String getErrorMessage(boolean success, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success).put("message", message);
        } catch (JSONException e) {
            // the keys are not null, so put does not throw
        }
        return json.toString();
    }

    /** A picture as a data address that a web page can show: "data:image/jpeg;base64,...". */
    static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90; NO_WRAP keeps the base64 on one line, so the data url holds no line
        // breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
