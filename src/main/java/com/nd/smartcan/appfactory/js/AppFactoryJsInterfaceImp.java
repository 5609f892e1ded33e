/*
 * Script module registered under the entry name "appfactory" that forwards a page address to
 * AppFactory.goPage.
 */
package com.nd.smartcan.appfactory.js;

import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * The container as script pages reach it: open a page by its address.
 */
public class AppFactoryJsInterfaceImp implements IJsModule {

    @Override
    public String getEntryName() {
        return "appfactory";
    }

    /** Opens the page {"page": "cmp://..."}. */
    @JsMethod(sync = false)
    public void goPage(NativeContext context, JSONObject param) {
        // optString gives "" for a missing key, so a missing "page", an empty one and a null param
        // all fail here.
        String page = param == null ? null : param.optString("page");
        if (TextUtils.isEmpty(page)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "page is null"));
            return;
        }
        // Success is reported once goPage returns; goPage returns nothing, so whether a page was
        // found is not part of the reply.
        AppFactory.instance().goPage(context.getContext(), page);
        context.success(ProtocolUtils.getSuccessMessage(true));
    }
}
