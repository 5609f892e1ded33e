/*
 * Static helpers between ImportantLevel values and the two low bits of an int message flag.
 */
package com.nd.sdp.android.im.plugin.importantMsg.util;

import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;

/**
 * A message flag's importance: its low two bits (0 none, 1 to 3 the levels).
 */
public final class MessageFlagUtil {

    private static final int IMPORTANT_MASK = 0x3;

    private MessageFlagUtil() {
    }

    /** The flag with its importance set to the level, its other bits kept. */
    public static int updateImportantLevel(ImportantLevel level, int flag) {
        // Example: flag 10 (binary 1010) with a level of value 1 gives (10 & ~3) | 1 = 9.
        return (flag & ~IMPORTANT_MASK) | level.getValue();
    }

    /** The flag's importance, or null where the message is not important. */
    public static ImportantLevel getImportantLevel(int flag) {
        // Linear search: flag 6 has low bits 2 and yields the level of value 2; low bits that
        // match no level yield null.
        for (ImportantLevel level : ImportantLevel.values()) {
            if (level.getValue() == (flag & IMPORTANT_MASK)) {
                return level;
            }
        }
        return null;
    }
}
