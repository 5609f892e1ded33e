/*
 * Builds the IM core's ReceivedMessage from the transport's incoming message types through static
 * helpers only, and the private constructor keeps the class from being instantiated. A plain or
 * conversation message carries its own conversation id, while the big-conversation helper takes
 * the id from its caller.
 */
package com.nd.sdp.im.imcore.connect;

import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ReceivedMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;

/**
 * Turns the transport's messages into the IM core's.
 */
final class MessageCaster {

    private MessageCaster() {
    }

    static IReceivedMessage fromArriveMessage(SDPArriveMessage message) {
        return new ReceivedMessage(message, message.getConvId());
    }

    static IReceivedMessage fromConvMessage(SDPConvMessage message) {
        return new ReceivedMessage(message, message.getConvId());
    }

    /** A big conversation's messages name no conversation: it is the one given. */
    static IReceivedMessage fromBigConvMessage(SDPConvMessage message, String convId, int convType, long convTime) {
        return new ReceivedMessage(message, convId);
    }
}
