/*
 * Maps the core's stored status numbers to constants and back.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Where a message stands: received, or sending, failed or sent by this user.
 */
public enum MessageStatus {
    RECEIVED(0), SENDING(1), SEND_FAIL(2), SEND_SUCCESS(3);

    private final int mValue;

    MessageStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans the constants in order; an unknown number, such as 7, falls back to RECEIVED instead
     * of null.
     */
    public static MessageStatus getByValue(int value) {
        for (MessageStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return RECEIVED;
    }
}
