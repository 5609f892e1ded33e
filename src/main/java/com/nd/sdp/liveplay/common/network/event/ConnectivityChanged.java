/*
 * Immutable event carrying the status that NetworkChecker read when the broadcast came.
 */
package com.nd.sdp.liveplay.common.network.event;

import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * The device's connectivity changed to the status given.
 */
public class ConnectivityChanged {

    private final ConnectivityStatus mStatus;

    public ConnectivityChanged(ConnectivityStatus status) {
        mStatus = status;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return mStatus;
    }
}
