package com.nd.sdp.networkmonitor.rest;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.networkmonitor.base.INetworkMonitorPlugin;

/**
 * Stand-in for the network monitor SDK's REST request monitor plug-in: it keeps the IP it was last told of
 * while registered.
 */
public class RestNetworkMonitorPlugin implements INetworkMonitorPlugin {
    private String currentIp;

    @Override
    public void register(Context context, ILoaderBridge loaderBridge) {
        currentIp = null;
    }

    @Override
    public void unregister(Context context) {
        currentIp = null;
    }

    @Override
    public void sync(Context context, String currentIp) {
        this.currentIp = currentIp;
    }
}
