/*
 * Holds the IM core's shared services in a single enum instance. The callback and message services
 * exist from the start, while the connect service and the transport layer appear only after init.
 * init is synchronized and runs its body once, so repeated calls keep the first connect service,
 * and getConnectService returns null before init.
 */
package com.nd.sdp.im.imcore;

import android.content.Context;

import com.nd.sdp.im.imcore.connect.NotifyServiceBinder;
import com.nd.sdp.im.imcore.services.ConnectService;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.imcore.services.MessageService;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;

/**
 * The IM core: its listeners, its connection and its messages, over the transport it starts.
 */
public enum IMCore {
    instance;

    private final CoreCallbackServiceImpl mCallbackService = new CoreCallbackServiceImpl();
    private final MessageService mMessageService = new MessageService();
    private ConnectService mConnectService;

    public synchronized void init(Context context) {
        if (mConnectService == null) {
            // The connect service keeps the application context rather than the caller's.
            mConnectService = new ConnectService(context.getApplicationContext());
            TransportLayerFactory.getInstance().init(context, new NotifyServiceBinder());
        }
    }

    public CoreCallbackServiceImpl getCallbackService() {
        return mCallbackService;
    }

    public ConnectService getConnectService() {
        return mConnectService;
    }

    public MessageService getMessageService() {
        return mMessageService;
    }
}
