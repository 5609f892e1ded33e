/*
 * Callback for one notice type, and implementations read what they need from the bundle.
 */
package com.nd.sdp.im.imcore.processor;

import android.os.Bundle;

/**
 * Handles one kind of the server's notices (chat room logins, receipts), given as a bundle.
 */
public interface INotificationProcessor {
    void process(Bundle bundle);
}
