/*
 * Wraps a flag int so fields can be read out of it.
 */
package com.nd.module_im.common.utils;

/**
 * Reads a message's flag: bits 8 to 15 hold the state of a card message.
 */
public final class IMMessageFlagOperator {

    private final int mFlag;

    private IMMessageFlagOperator(int flag) {
        mFlag = flag;
    }

    public static IMMessageFlagOperator newInstance(int flag) {
        return new IMMessageFlagOperator(flag);
    }

    public int getStateCode() {
        // Shift, then mask: flag 0x1234 gives 0x12, which is 18. The mask keeps the result between
        // 0 and 255 even for negative flags.
        return (mFlag >> 8) & 0xff;
    }
}
