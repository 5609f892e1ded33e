/*
 * Turns a JSON object from a web page into the address of the component's playVideo page, one
 * query parameter per key, and opens it with AppFactory from the NativeContext's activity.
 */
package com.nd.sdp.android.efv.js;

import android.net.Uri;

import com.nd.sdp.android.efv.utils.SdpConfigUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.NativeContext;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The course V5 pages' way to the full-screen video player: playVideo takes the player page's
 * parameters (videoId, title, startPos...).
 */
public class CourseV5Bridge implements IJsModule {

    @Override
    public String getEntryName() {
        return "courseV5";
    }

    @JsMethod
    public void playVideo(NativeContext context, JSONObject param) {
        Uri.Builder page = Uri.parse("cmp://" + SdpConfigUtil.getComponentId() + "/playVideo").buildUpon();
        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns numbers and booleans into text, so startPos 12.5 arrives as "12.5";
            // a nested object or array arrives as its JSON text. Uri.Builder encodes each key and
            // value.
            page.appendQueryParameter(key, param.optString(key));
        }
        AppFactory.instance().goPage(context.getActivity(), page.build().toString());
    }
}
