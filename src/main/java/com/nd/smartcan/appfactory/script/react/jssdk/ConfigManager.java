/*
 * A script module registered under the entry name "config". Its getProperty answers
 * asynchronously: it reads the page's component id from the native context, finds that component's
 * config bean and sends back the value for the requested key.
 */
package com.nd.smartcan.appfactory.script.react.jssdk;

import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * The configuration of a React page's component, as the page reads it.
 */
public class ConfigManager implements IJsModule {

    @Override
    public String getEntryName() {
        return "config";
    }

    /** The property {"key": "..."} of the page's component (its "component_id"), "" where unset. */
    @JsMethod(sync = false)
    public void getProperty(NativeContext context, JSONObject param) {
        // optString yields "" for a missing key, so a param without a key fails below, just as a
        // null param does.
        String key = param == null ? null : param.optString("key");
        Object componentId = context.getValue("component_id");
        IConfigBean config = componentId == null ? null
                : AppFactory.instance().getConfigManager().getComponentConfigBean(componentId.toString());
        if (TextUtils.isEmpty(key) || config == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "no such component or key"));
            return;
        }
        // The reply names the value by its key; key "title" gives {"success":true,"title":...}.
        context.success(ProtocolUtils.getSuccessMessage(true, key, config.getProperty(key, "")));
    }
}
