/*
 * Crash plugin service that, on creation, starts the native crash recorder in the save folder,
 * passes it the bridge's user id and records an app-start behavior; recycle and destroy do
 * nothing.
 */
package com.nd.sdp.breakjni;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.crashmonitor.ICrashPlugin;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.File;

@Service(ICrashPlugin.class)
public class JniCrashPlugin implements ICrashPlugin{
    private static ILoaderBridge bridge;

    public JniCrashPlugin(){
        // class in upper fix
        if(Boolean.FALSE) System.out.println(ImAppFix.class);
    }

    @Override
    public void onCreate(Context context, ILoaderBridge bridge, File saveFolder) {
        // just save it
        if(context!=null && bridge!=null) {
            this.bridge = bridge;
            // saveFolder must be non-null here, since its path is read without a check.
            BreakJni.init(saveFolder.getAbsolutePath());
        }

        if(bridge!=null) {
            BreakJni.updateUid(bridge.getPlutoApmConfig().getUid());
        }
        // Runs on every onCreate call, whatever the arguments.
        BreakJni.updateBehavior("App start...");


    }

    @Override
    public void onRecycle(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }
}
