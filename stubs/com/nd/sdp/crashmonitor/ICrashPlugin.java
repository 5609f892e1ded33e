package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;

import java.io.File;

/**
 * Stand-in for the crash monitor SDK's plug-in interface: its life-cycle calls.
 */
public interface ICrashPlugin {
    void onCreate(Context context, ILoaderBridge bridge, File saveFolder);

    void onRecycle(Context context);

    void onDestroy(Context context);
}
