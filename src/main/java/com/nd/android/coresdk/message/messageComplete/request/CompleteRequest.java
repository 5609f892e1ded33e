/*
 * Keeps the start id it was built with. execute asks IMCore's message service for the inbox
 * messages from that id, and requests order by the same id.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import com.nd.sdp.im.imcore.IMCore;

/**
 * A request for the inbox messages from an id on; the lower start goes first.
 */
public class CompleteRequest implements Comparable<CompleteRequest> {

    private final long mStartId;

    public CompleteRequest(long startId) {
        mStartId = startId;
    }

    public long getStartId() {
        return mStartId;
    }

    public void execute() {
        IMCore.instance.getMessageService().getInboxMessages(mStartId);
    }

    @Override
    public int compareTo(CompleteRequest other) {
        // Sorts by start id, lowest first, so a request from 42 comes before one from 50.
        // Long.compare avoids the overflow that a subtraction cast to int could give.
        return Long.compare(mStartId, other.mStartId);
    }

    @Override
    public String toString() {
        return "CompleteRequest{from " + mStartId + "}";
    }
}
