/*
 * Fixed timing and retry values, all in milliseconds except the count, plus the server address,
 * which is read from system properties on each call.
 */
package com.nd.sdp.im.transportlayer;

/**
 * How the transport reaches the IM server. Its address is the setting im.server.host /
 * im.server.port (a run or test points them at the stand-in IM server).
 */
public class TransportConfig {

    public String getServerAddr() {
        return System.getProperty("im.server.host", "im.example");
    }

    public int getServerPort() {
        // A non-numeric im.server.port makes parseInt throw NumberFormatException.
        return Integer.parseInt(System.getProperty("im.server.port", "8000"));
    }

    public long getConnectTimout() {
        return 10 * 1000;
    }

    /** How long a login waits for the server's answer. */
    public long getLoginReqTimeOut() {
        return 10 * 1000;
    }

    public int getMaxReconnectTimes() {
        return 3;
    }

    /** The pause after a failed connection, times the attempt's number. */
    public long getWaitConnectSpan() {
        // Example: the pause after the third attempt is 2000 × 3 = 6000 ms.
        return 2 * 1000;
    }
}
