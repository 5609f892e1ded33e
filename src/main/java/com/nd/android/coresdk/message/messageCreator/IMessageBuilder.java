/*
 * The builder contract of outgoing messages. Every setter returns the builder so options can be
 * chained, and build is called last to turn the gathered options into an IMessage.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * Collects a message's options and builds it; build gives null where the content was refused.
 */
public interface IMessageBuilder {
    IMessage build();

    /** Seconds after reading that the message burns; 0 or less: it does not. */
    IMessageBuilder setBurnTime(int burnTime);

    IMessageBuilder setIsTimer(boolean isTimer);

    IMessageBuilder setIsOffline(boolean isOffline);

    IMessageBuilder setIsSendInOrder(boolean isSendInOrder);

    IMessageBuilder setBlinkCode(int code);

    IMessageBuilder setFlag(int flag);

    /** The message stays on this device and is not sent. */
    IMessageBuilder setLocalOnly();
}
