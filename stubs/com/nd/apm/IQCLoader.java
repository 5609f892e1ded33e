package com.nd.apm;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;

/**
 * Stand-in for the APM SDK's quality-collector interface: its life-cycle and upload calls.
 */
public interface IQCLoader {
    void onCreate(Context context, ILoaderBridge loaderBridge);

    void onUpload(Context context, Strategy strategy);

    void onRecycle(Context context);

    void onDestroy(Context context);

    QCType getType();
}
