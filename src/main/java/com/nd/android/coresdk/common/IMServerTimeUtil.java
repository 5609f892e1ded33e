package com.nd.android.coresdk.common;

/**
 * The IM server's clock as this device reckons it from the server's message times. A message
 * time holds the seconds in its high 32 bits and a sequence within the second in the low ones.
 */
public final class IMServerTimeUtil {

    private static final IMServerTimeUtil INSTANCE = new IMServerTimeUtil();

    private volatile long mOffsetMillis;
    private long mLastSecond;
    private long mSequence;

    private IMServerTimeUtil() {
    }

    public static IMServerTimeUtil getInstance() {
        return INSTANCE;
    }

    /** Takes the time of a message that the server just stamped. */
    public void updateServerTime(long messageTime) {
        long seconds = messageTime >> 32;
        if (seconds > 0) {
            mOffsetMillis = seconds * 1000 - System.currentTimeMillis();
        }
    }

    /** The server's time now, in seconds. */
    public long computeServerTime() {
        return (System.currentTimeMillis() + mOffsetMillis) / 1000;
    }

    /** A message time of now that no earlier call gave. */
    public synchronized long computeUniqueTime() {
        long second = computeServerTime();
        if (second > mLastSecond) {
            mLastSecond = second;
            mSequence = 0;
        }
        return (mLastSecond << 32) | (++mSequence & 0xffffffffL);
    }
}
