/*
 * Script module "network" that reports whether the device has a connected active network.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * The network as script pages see it: whether one is connected.
 */
public class NetworkJsInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "network";
    }

    @JsMethod(sync = false)
    public void isNetworkAvailable(NativeContext context, JSONObject param) {
        // The system service is fetched on each request; a null manager counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // This always answers success; "available" is the text "true" or "false", and it is false
        // when there is no active network or that network is not connected.
        context.success(ProtocolUtils.getSuccessMessage(true, "available", String.valueOf(network != null && network.isConnected())));
    }
}
