/*
 * Three levels of importance, each carrying the number 1, 2 or 3 that getValue returns.
 */
package com.nd.sdp.android.im.plugin.importantMsg.enums;

/**
 * How important a message was made, as the low two bits of its flag hold it.
 */
public enum ImportantLevel {
    IMPORTANT(1), MORE_IMPORTANT(2), MOST_IMPORTANT(3);

    private final int mValue;

    ImportantLevel(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
