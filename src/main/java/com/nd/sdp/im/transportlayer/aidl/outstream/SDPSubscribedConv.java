/*
 * Bundles one followed big conversation: its id, type and read cursor, and the messages it missed,
 * all fixed at construction. Only getters follow.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import java.util.List;

/**
 * A big conversation that the user follows, with the messages it missed and how far it read.
 */
public class SDPSubscribedConv {

    private final String mConvId;
    private final int mConvType;
    private final long mReadCursor;
    private final List<SDPConvMessage> mMsgList;

    public SDPSubscribedConv(String convId, int convType, long readCursor, List<SDPConvMessage> msgList) {
        mConvId = convId;
        mConvType = convType;
        mReadCursor = readCursor;
        // The list is stored as given and never copied, so a caller's later change to it shows
        // through getMsgList.
        mMsgList = msgList;
    }

    public String getConvId() {
        return mConvId;
    }

    public int getConvType() {
        return mConvType;
    }

    public long getReadCursor() {
        return mReadCursor;
    }

    public List<SDPConvMessage> getMsgList() {
        return mMsgList;
    }
}
