/*
 * Process-wide holder that wires up the transport: init builds one TrantorTransportLayerManager
 * and one MessageTransportOperator and makes the second observe the first one's packets. The rest
 * of the transport reaches these objects, and the core's notification operator, through the
 * getters, which return null until init has run.
 */
package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransLibTrantor.TrantorTransportLayerManager;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;

/**
 * Makes the transport once, for the app and the IM core's notification operator that it tells.
 */
public final class TransportLayerFactory {

    private static final TransportLayerFactory INSTANCE = new TransportLayerFactory();

    private Context mAppContext;
    private ICoreLayerNotificationOperator mNotificationOperator;
    private TrantorTransportLayerManager mTransportOperator;
    private MessageTransportOperator mMessageTransportOperator;

    private TransportLayerFactory() {
    }

    public static TransportLayerFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ICoreLayerNotificationOperator notificationOperator) {
        // Keeps the application context so that the factory does not hold on to whatever context
        // the caller passed.
        mAppContext = context.getApplicationContext();
        mNotificationOperator = notificationOperator;
        // A later init swaps the context and the notification operator but keeps the existing
        // transport and its pending messages.
        if (mTransportOperator == null) {
            mTransportOperator = new TrantorTransportLayerManager();
            mMessageTransportOperator = new MessageTransportOperator(mTransportOperator);
            // This link is how finished and failed writes reach the pending-message timers.
            mTransportOperator.setPacketObserver(mMessageTransportOperator);
        }
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public ICoreLayerNotificationOperator getNotificationOperator() {
        return mNotificationOperator;
    }

    public ITransportOperator getTransportOperator() {
        return mTransportOperator;
    }

    public IMessageTransportOperator getMessageTransportOperator() {
        return mMessageTransportOperator;
    }
}
