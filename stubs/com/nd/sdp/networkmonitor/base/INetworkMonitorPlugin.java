package com.nd.sdp.networkmonitor.base;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;

/**
 * Stand-in for the network monitor SDK's plug-in interface: register, unregister, and the
 * device's current IP.
 */
public interface INetworkMonitorPlugin {
    void register(Context context, ILoaderBridge loaderBridge);

    void unregister(Context context);

    void sync(Context context, String currentIp);
}
