/*
 * Each constant's number is what createGroup sends under msg_policy.
 */
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * How a group's messages live: as usual, or burnt after reading.
 */
public enum GroupMsgPolicy {
    Normal(0), Burn(1);

    private final int mValue;

    GroupMsgPolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
