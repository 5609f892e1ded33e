/*
 * Old join rules; each constant's number is what createGroup sends under join_request_policy.
 */
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Who may join a group (the old rules): anyone, after the owner's approval, or no one.
 */
public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT(0), NEED_APPROVE(1), REFUSE_ALL(2);

    private final int mValue;

    GroupJoinRequestPolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
