/*
 * Wraps a receiver and its filter in a handler that, when executed against an activity, registers
 * the receiver with that activity.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

public class RegisterBroadcastReceiverMldHandler extends MldHandler {

    private BroadcastReceiver mBroadcastReceiver;
    private IntentFilter mIntentFilter;

    private RegisterBroadcastReceiverMldHandler() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * This factory is the only way to build one, since the constructor is private; either argument
     * may be null.
     */
    public static RegisterBroadcastReceiverMldHandler create(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter){

        RegisterBroadcastReceiverMldHandler registerBroadcastReceiverMldHandler = new RegisterBroadcastReceiverMldHandler();
        registerBroadcastReceiverMldHandler.mBroadcastReceiver = broadcastReceiver;
        registerBroadcastReceiverMldHandler.mIntentFilter = intentFilter;
        return registerBroadcastReceiverMldHandler;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        // Both parts are needed. If either is null, registration is skipped without any error, so
        // no receiver is registered.
        if(mBroadcastReceiver != null && mIntentFilter != null){
            activity.registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }
}
