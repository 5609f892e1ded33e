/*
 * Three states that NetworkChecker reports for the device.
 */
package com.nd.sdp.liveplay.common.network.constants;

/**
 * How the device is connected.
 */
public enum ConnectivityStatus {
    WIFI_CONNECTED, MOBILE_CONNECTED, OFFLINE
}
