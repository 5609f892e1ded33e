/*
 * Drives inbox completion through one shared request queue. complete queues a request that starts
 * just past the highest inbox id stored. onCompleted finds the highest message id in the answer,
 * moves the queue's minimum inbox id to it, and then calls reduceRequest whether or not the answer
 * held messages.
 */
package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.request.CompleteRequest;
import com.nd.android.coresdk.message.messageComplete.request.CompleteRequestProducerConsumer;

import java.util.List;

/**
 * Completes the inbox after a login: asks the server for the messages after the last one stored,
 * and takes the answer; a later request from an id already answered is dropped.
 */
public enum MessageCompleteManager {
    INSTANCE;

    private final CompleteRequestProducerConsumer mRequests = new CompleteRequestProducerConsumer();

    public void complete() {
        // With 41 as the highest stored id, the request starts at 42.
        mRequests.add(new CompleteRequest(MessageDbOperator.getMaxInboxId() + 1));
    }

    /** The server's answer to a request (null where it failed), its messages already taken in. */
    public void onCompleted(List<IMMessage> messages) {
        long last = 0;
        // A null or empty list skips the loop. For ids 5, 9 and 7, last ends as 9.
        for (int i = 0; messages != null && i < messages.size(); i++) {
            last = Math.max(last, messages.get(i).getMsgId());
        }
        // last stays 0 for a null or empty answer, so only an answer with messages moves the
        // queue's minimum. reduceRequest still runs either way.
        if (last > 0) {
            mRequests.setMinInboxId(last);
        }
        mRequests.reduceRequest();
    }
}
