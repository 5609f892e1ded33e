package com.nd.android.coresdk.message;

import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * Tells the IM's observers what happens: messages sent and received, the connection.
 */
public enum MessageDispatcher {
    instance;

    private final List<IIMObserver> mObservers = new CopyOnWriteArrayList<>();

    public void addObserver(IIMObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(IIMObserver observer) {
        mObservers.remove(observer);
    }

    public void onMessageReceived(IMMessage message) {
        for (IIMObserver observer : mObservers) {
            observer.onMessageReceived(SDPMessageImpl.wrap(message));
        }
    }

    /** A message sent here, or whose sending status or flag changed. */
    public void onMessageSend(IMMessage message) {
        for (IIMObserver observer : mObservers) {
            observer.onMessageSend(SDPMessageImpl.wrap(message));
        }
    }

    public void onConnectionStatusChanged(IMConnectionStatus status) {
        for (IIMObserver observer : mObservers) {
            observer.onIMConnectionStatusChanged(status);
        }
    }

    public void onForceOffline() {
        for (IIMObserver observer : mObservers) {
            observer.onForceOffLine();
        }
    }
}
