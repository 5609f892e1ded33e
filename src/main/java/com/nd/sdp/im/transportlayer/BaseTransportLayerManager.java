/*
 * Base state for a transport connection. The status is volatile and changes only through
 * setConnectionStatusAndNotifyChanged, which forwards each real change to the core's notification
 * operator and stamps the time that Connecting began. The other fields are protected so that
 * subclasses can use them.
 */
package com.nd.sdp.im.transportlayer;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;

/**
 * What every transport's connection keeps: the user, its state (told to the IM core on each
 * change), the login's lock and the observer of the packets sent.
 */
public abstract class BaseTransportLayerManager {

    protected String mCurrentUid = "";
    protected volatile boolean mNormalDown;
    protected final TransportConfig mTransportConfig = new TransportConfig();
    protected final Object mLoginLock = new Object();
    protected IPacketObserver mPacketObserver;
    protected int mHeartBeatTimerOverCounter;
    private volatile IMConnectionLayerStatus mStatus = IMConnectionLayerStatus.Disconnected;
    private volatile long mConnectingSince;

    public void setPacketObserver(IPacketObserver packetObserver) {
        mPacketObserver = packetObserver;
    }

    public IMConnectionLayerStatus getConnectionStatus() {
        return mStatus;
    }

    public boolean isConnected() {
        return mStatus == IMConnectionLayerStatus.Connected;
    }

    /** How long the connection has been in Connecting, in milliseconds. */
    protected long getConnectingTime() {
        // Example: entering Connecting at 1000 ms and reading at 4500 ms gives 3500, and any other
        // state gives 0.
        return mStatus == IMConnectionLayerStatus.Connecting ? System.currentTimeMillis() - mConnectingSince : 0;
    }

    protected void setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus status) {
        // Setting the current status again does nothing, so the core never hears the same status
        // twice in a row.
        if (mStatus == status) {
            return;
        }
        if (status == IMConnectionLayerStatus.Connecting) {
            // The timestamp is written before the volatile status, so a thread that reads
            // Connecting also sees the new start time.
            mConnectingSince = System.currentTimeMillis();
        }
        mStatus = status;
        TransportLayerFactory.getInstance().getNotificationOperator().onConnectionStatusChanged(status.getValue());
    }

    protected void waitMillisec(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers can see the wait was cut short, because
            // the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** The login of the current user, or null where there is none. */
    protected AuthRequestPacket genLoginReqPacket() {
        // mCurrentUid starts empty, so this yields null until a user is set.
        return TextUtils.isEmpty(mCurrentUid) ? null : new AuthRequestPacket(mCurrentUid);
    }
}
