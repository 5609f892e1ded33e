/*
 * Provides two JsBridge-tagged handlers, each taking a NativeContext and a JSON parameter object.
 * One shows the "message" value as a long toast. The other turns on hardware acceleration for the
 * context's activity window.
 */
package com.nd.smartcan.webview.innermodule;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.smartcan.webview.NativeContext;
import com.nd.smartcan.webview.annotation.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class SysModule {

    public static final String MODULE_NAME = "sys";

    @JsBridge
    public void toast(NativeContext nativeContext, JSONObject paramsObject){
        // Without a "message" key the call does nothing and no toast appears.
        if(paramsObject.has("message")){
            try {
                String string = paramsObject.getString("message");
                Toast.makeText(nativeContext.getActivity(), string, Toast.LENGTH_LONG).show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @JsBridge
    public void openHardwareAccelerate(NativeContext context, JSONObject paramsObject){
        Activity activity = context.getActivity();
        // The parameter object is ignored; passing the same value as flag and mask turns on only
        // this flag.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
