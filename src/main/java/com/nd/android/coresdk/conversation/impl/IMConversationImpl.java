package com.nd.android.coresdk.conversation.impl;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONException;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A conversation: sends its messages (stored at once, their status following the server's
 * answer), counts those received unread, and changes a message's flag through the server.
 */
public class IMConversationImpl implements IIMConversation, IConversation {

    private final String mConversationId;
    private final String mChatterURI;
    private volatile int mUnreadCount;

    public IMConversationImpl(String conversationId, String chatterURI) {
        mConversationId = conversationId;
        mChatterURI = chatterURI;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    @Override
    public String getChatterURI() {
        return mChatterURI;
    }

    /** Sends a message built by a message builder; a local-only one is only stored. */
    public void sendMessage(IMessage message) {
        IMMessage msg = (IMMessage) message;
        msg.setConversationId(mConversationId);
        msg.setSender(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        msg.setReceiverURI(mChatterURI);
        msg.setRead(true);
        msg.setStatus(IMMessage.STATUS_SENDING);
        if (msg.getTime() == 0) {
            msg.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
        }
        MessageProcessorFactory.getInstance().addAction(msg, new SaveMessageAction(msg));
        MessageDispatcher.instance.onMessageSend(msg);
        if ("true".equals(msg.getExtValue("KEY_LOCAL_ONLY"))) {
            IMSDKMessageUtils.setStatusAndNotify(IMMessage.STATUS_SEND_SUCCESS, msg, this);
            return;
        }
        try {
            IMCore.instance.getMessageService().send(msg);
        } catch (JSONException e) {
            LogProxy.w("IMConversationImpl", "not sent: " + e.getMessage());
            IMSDKMessageUtils.setStatusAndNotify(IMMessage.STATUS_SEND_FAIL, msg, this);
        }
    }

    /** Hears a message of this conversation that arrived. */
    public void onMessageReceived(IMMessage message) {
        if (!message.isRead()) {
            mUnreadCount++;
        }
    }

    @Override
    public int getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public void updateMessageFlag(ISDPMessage message, int flag) {
        try {
            IMCore.instance.getMessageService().updateFlag(((SDPMessageImpl) message).getCore(), flag);
        } catch (JSONException e) {
            LogProxy.w("IMConversationImpl", "flag not sent: " + e.getMessage());
        }
    }
}
