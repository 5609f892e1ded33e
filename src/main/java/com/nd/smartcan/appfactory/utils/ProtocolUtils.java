/*
 * Builds the JSON reply strings that native modules give to script, picks the language config and
 * its assets folder, and decodes URL values. Every reply builder ends in message(), which always
 * sets "success" and adds one named value only when a key is given.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * The container's small protocol helpers: the answers that native modules hand back to script
 * ({"success": ..., "message" or a named value}), the local config (the language config the app
 * runs with) and its folder in the assets, and URL decoding.
 */
public final class ProtocolUtils {

    private static final String CONFIG_ROOT = "app_factory";
    private static final String COMMON_CONFIG = "app";

    private ProtocolUtils() {
    }

    public static String getSuccessMessage(boolean success) {
        // This gives {"success":true} or {"success":false} with nothing else.
        return message(success, null, null);
    }

    public static String getSuccessMessage(boolean success, String key, String value) {
        return message(success, key, value);
    }

    public static String getErrorMessage(boolean success, String message) {
        // The boolean is passed through as given; ConfigManager passes false.
        return message(success, "message", message);
    }

    private static String message(boolean success, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            if (key != null) {
                // In org.json, putting a null value removes the key, so a null message leaves only
                // "success".
                json.put(key, value);
            }
        } catch (JSONException e) {
            // keys are never null here, so put does not throw
        }
        return json.toString();
    }

    /** The language config that the container runs with ("zhCN", "en"). */
    public static String getLocalConfig() {
        return AppFactory.instance().getConfig().getLanguage();
    }

    /** The assets folder of that config, or the common app folder where the assets lack it. */
    public static String getConfigPrePath(Context context, String localConfig) {
        // Config "en" gives "app_factory/en" when that folder lists any file, else
        // "app_factory/app"; an absent folder lists as empty, so the length check sends it to the
        // common folder.
        String path = CONFIG_ROOT + "/" + localConfig;
        try {
            String[] files = context.getAssets().list(path);
            return files != null && files.length > 0 ? path : CONFIG_ROOT + "/" + COMMON_CONFIG;
        } catch (IOException e) {
            return CONFIG_ROOT + "/" + COMMON_CONFIG;
        }
    }

    /** The value URL-decoded as UTF-8; null stays null, and a malformed value is kept as it is. */
    public static String URLDecoder(String value) {
        if (value == null) {
            return null;
        }
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
