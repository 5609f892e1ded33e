/*
 * Holds one picture message for the conversation picture list that PictureKeyTableOperator builds,
 * and only hands that message back.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * A picture of a conversation, as the list of its pictures shows it.
 */
public class PictureKeyMessage {

    private final IPictureMessage mMessage;

    public PictureKeyMessage(IPictureMessage message) {
        mMessage = message;
    }

    public IPictureMessage getMessage() {
        return mMessage;
    }
}
