/*
 * Exposes a script module named photopicker; its selectPhoto call copies the page's options into
 * an Intent and opens PhotoHandlerActivity. The calling context is kept in a static field so that
 * code answering later can reach it through getContext. A newer call replaces it, so only the
 * latest caller is answered.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.content.Intent;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The photo picker's script module: a page asks for pictures of the device and gets them, as ids
 * of temporary files and, where it gives a preview size, as small pictures too.
 */
public class PhotoPickerJsInterface implements IJsModule {

    /**
     * Shared by all instances; it holds only the most recent caller's context.
     */
    private static INativeContext sContext;

    /** The call being answered. */
    public static INativeContext getContext() {
        return sContext;
    }

    @Override
    public String getEntryName() {
        return "photopicker";
    }

    /** param: {"multi": n, "zoom": {"x":..,"y":..}, "previewZoom": {"x":..,"y":..}}, all optional. */
    @JsMethod(sync = false)
    public void selectPhoto(INativeContext context, JSONObject param) {
        sContext = context;
        Intent intent = new Intent(context.getActivity(), PhotoHandlerActivity.class)
                .putExtra("multi", param.optInt("multi", 1));
        for (String key : new String[]{"zoom", "previewZoom"}) {
            JSONObject zoom = param.optJSONObject(key);
            // A size is passed only when both x and y are present; for {"x":200,"y":100} the extra
            // is a map of x to 200 and y to 100, and a value that is not a number becomes 0
            // through optInt. HashMap is Serializable, so it can travel as an extra.
            if (zoom != null && zoom.has("x") && zoom.has("y")) {
                HashMap<String, Integer> size = new HashMap<String, Integer>();
                size.put("x", zoom.optInt("x"));
                size.put("y", zoom.optInt("y"));
                intent.putExtra(key, size);
            }
        }
        context.getActivity().startActivity(intent);
    }
}
