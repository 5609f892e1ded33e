/*
 * Holds three send options as plain flags that all start false; each setter overwrites one flag,
 * and toString prints all three, for example "burn=true,timer=false,inOrder=false".
 */
package com.nd.android.coresdk.message.impl;

/**
 * How a message is to be sent: burnt after reading, timed, in order with the others.
 */
public class MessageConfig {

    private boolean mBurn;
    private boolean mTimer;
    private boolean mSendInOrder;

    public void setBurn(boolean burn) {
        mBurn = burn;
    }

    public void setTimer(boolean timer) {
        mTimer = timer;
    }

    public void setSendInOrder(boolean sendInOrder) {
        mSendInOrder = sendInOrder;
    }

    @Override
    public String toString() {
        return "burn=" + mBurn + ",timer=" + mTimer + ",inOrder=" + mSendInOrder;
    }
}
