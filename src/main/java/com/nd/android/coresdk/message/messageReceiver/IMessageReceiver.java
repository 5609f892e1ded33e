/*
 * A single-method contract through which each arriving message is handed to a receiver.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Takes in a message that arrived.
 */
public interface IMessageReceiver {
    void onReceiveMessage(IMMessage message);
}
