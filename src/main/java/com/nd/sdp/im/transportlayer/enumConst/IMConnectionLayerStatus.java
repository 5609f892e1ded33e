/*
 * Maps each connection state to an int code and a text, and getType maps a code back to its state.
 */
package com.nd.sdp.im.transportlayer.enumConst;

/**
 * The transport's connection to the IM server, with the code that crosses to the IM core.
 */
public enum IMConnectionLayerStatus {
    Disconnected(0, "disconnected"), Connecting(1, "connecting"), Connected(2, "connected");

    private final int mValue;
    private final String mDesc;

    IMConnectionLayerStatus(int value, String desc) {
        mValue = value;
        mDesc = desc;
    }

    public int getValue() {
        return mValue;
    }

    public String getDesc() {
        return mDesc;
    }

    /** The status of the code, or null for an unknown one. */
    public static IMConnectionLayerStatus getType(int value) {
        // A linear scan over the three constants: getType(2) gives Connected, and getType(5) gives
        // null, so callers must handle null.
        for (IMConnectionLayerStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return null;
    }
}
