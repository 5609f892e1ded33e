/*
 * Collects message options through chained setters, and build turns them into an IMMessage by
 * mapping each option onto headers, config flags, the QoS flag and delayed extensions. build
 * returns null when mException is set or no mBody was given, so callers must check the result.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.imapp.fix.ImAppFix;

class BaseMessageBuilder implements IMessageBuilder {

    IMessageBody mBody;
    /**
     * Package-visible; a non-null value here makes build return null.
     */
    IMCoreException mException;

    /**
     * Burn applies only when the value is above zero, so the default of -1 and zero both leave it
     * off.
     */
    private int mBurnTime = -1;
    private boolean mIsTimer = false;
    private boolean mIsOffline = false;
    private boolean mIsSendInOrder = false;
    /**
     * Integer.MIN_VALUE means "not set", so that value itself can never be sent as a blink code.
     */
    private int mBlinkCode = Integer.MIN_VALUE;
    private int mFlag = 0;
    private boolean mIsLocalOnly = false;

    BaseMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public IMessage build() {
        IMMessage msg = null;
        if (mException == null && mBody != null) {
            msg = new IMMessage(mBody);
            // For example, setBurnTime(30) adds the header Message-BurnAfterRead "30" and marks
            // both the message and its config as burn.
            if (mBurnTime > 0) {
                msg.addHeader("Message-BurnAfterRead", "" + mBurnTime);
                msg.setBurn();
                msg.getConfig().setBurn(true);
            }
            if (mIsTimer) {
                msg.addHeader("Message-Timer", "true");
                msg.getConfig().setTimer(true);
            }
            if (mBlinkCode != Integer.MIN_VALUE) {
                msg.addHeader("Blink-Code", "" + mBlinkCode);
            }
            msg.getConfig().setSendInOrder(mIsSendInOrder);
            // Offline messages get QoS flag 0 and all others get 1.
            if (mIsOffline) {
                msg.setQosFlag(0);
            } else {
                msg.setQosFlag(1);
            }
            // Zero leaves the message's own flag untouched.
            if (mFlag != 0) {
                msg.setFlag(mFlag);
            }
            // The unique time means no two in-order messages share a send time; the
            // KEY_SEND_IN_ORDER extension records the option on the message.
            if (mIsSendInOrder) {
                //添加了发送顺序属性,先设置唯一的发送时间
                msg.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
                msg.addExt(new MessageExtDelayed("KEY_SEND_IN_ORDER", "true"));
            }
            if(mIsLocalOnly) {
                msg.addExt(new MessageExtDelayed("KEY_LOCAL_ONLY", "true"));
            }
        }
        return msg;
    }

    @Override
    public IMessageBuilder setBurnTime(int burnTime) {
        mBurnTime = burnTime;
        return this;
    }

    @Override
    public IMessageBuilder setIsTimer(boolean isTimer) {
        mIsTimer = isTimer;
        return this;
    }

    @Override
    public IMessageBuilder setIsOffline(boolean isOffline) {
        mIsOffline = isOffline;
        return this;
    }

    @Override
    public IMessageBuilder setIsSendInOrder(boolean isSendInOrder) {
        mIsSendInOrder = isSendInOrder;
        return this;
    }

    @Override
    public IMessageBuilder setBlinkCode(int code) {
        mBlinkCode = code;
        return this;
    }

    @Override
    public IMessageBuilder setFlag(int flag) {
        mFlag = flag;
        return this;
    }

    @Override
    public IMessageBuilder setLocalOnly() {
        mIsLocalOnly = true;
        return this;
    }
}
