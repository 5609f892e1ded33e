/*
 * Builds a conversation's picture list by wrapping each stored message and keeping those that come
 * out as picture messages and pass the caller's filter.
 */
package nd.sdp.android.im.core.orm.messageDb;

import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The pictures of a conversation's stored messages.
 */
public final class PictureKeyTableOperator {

    /** Picks the pictures that the list shows. */
    public interface QueryCallback {
        /**
         * Return false to leave that picture out of the list.
         */
        boolean isAccept(IPictureMessage message);
    }

    private PictureKeyTableOperator() {
    }

    /** The conversation's pictures that the callback accepts, oldest first. */
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, QueryCallback callback) {
        List<PictureKeyMessage> pictures = new ArrayList<>();
        // The callback sees only picture messages, because the instanceof test runs first. A
        // conversation without pictures never calls the callback and returns an empty list, not
        // null.
        for (IMMessage stored : MessageDbOperator.getMessages(conversationId)) {
            ISDPMessage message = SDPMessageImpl.wrap(stored);
            if (message instanceof IPictureMessage && callback.isAccept((IPictureMessage) message)) {
                pictures.add(new PictureKeyMessage((IPictureMessage) message));
            }
        }
        return pictures;
    }
}
