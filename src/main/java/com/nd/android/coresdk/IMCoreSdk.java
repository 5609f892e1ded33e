/*
 * Starts the IM core once per process and connects its callback sets to the SDK's own message
 * handling. Every received message becomes an IMMessage, whether it came online, offline, by query
 * or from a large conversation. Each one then updates the server clock and goes through a new
 * ConversationMessageReceiver. Send results and flag changes remove the message from
 * OperatingMessageCache before they save it and notify. Login, forced logout and connection
 * changes go to MessageCompleteManager or MessageDispatcher.
 */
package com.nd.android.coresdk;

import android.content.Context;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.android.coresdk.message.messageReceiver.ConversationMessageReceiver;
import com.nd.sdp.android.proxylayer.ucProxy.IUCProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.callback.callBackManager.FlagUpdatedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.LoginStatusChangedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageReceivedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.SendResultListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.StatusChangedListenerSet;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.operator.OperatingMessageCache;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * Starts the IM core and takes what it hears: messages received go through the receiver into the
 * store and to the observers; the server's answers set the status and flags of messages sent; a
 * login completes the inbox; the connection's state and a forced logout reach the observers.
 */
public final class IMCoreSdk {

    /**
     * Set before the core starts, so later calls return at once even if this one throws partway.
     */
    private static boolean sInitialized;

    private IMCoreSdk() {
    }

    public static synchronized void init(Context context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        IMCore.instance.init(context);
        // Fetched only after the core's init has run.
        CoreCallbackServiceImpl callbacks = IMCore.instance.getCallbackService();
        callbacks.getReceivedListenerSet().add(new OnMessageReceivedListenerSet.Listener() {
            @Override
            public void onOnlineMessageReceived(IReceivedMessage message) {
                receive(message);
            }

            @Override
            public void onOfflineMessagesReceived(List<IReceivedMessage> messages, long waitTime) {
                receive(messages);
            }

            @Override
            public void onQueryMessagesReceived(List<IReceivedMessage> messages, String convId) {
                receive(messages);
            }

            @Override
            public void onCompleteMessagesReceived(List<IReceivedMessage> messages) {
                // A null list passes null on, not an empty list; otherwise the converted messages,
                // each already received, go on in their input order.
                MessageCompleteManager.INSTANCE.onCompleted(messages == null ? null : receive(messages));
            }

            @Override
            public void onBigConvOnlineMessageReceived(String convId, int convType, List<IReceivedMessage> messages) {
                receive(messages);
            }

            @Override
            public void onBigConvOfflineMessagesReceived(String convId, int convType, List<IReceivedMessage> messages, long readCursor) {
                receive(messages);
            }
        });
        callbacks.getSendResultListenerSet().add(new SendResultListenerSet.Listener() {
            @Override
            public void onSuccess(ISendMessage message, long serverMsgID, long serverMsgTime) {
                // The cast holds only for messages sent as IMMessage; any other ISendMessage
                // throws ClassCastException.
                IMMessage msg = (IMMessage) message;
                // The server's id and time replace the local values before the inbox item is
                // saved.
                msg.setMsgId(serverMsgID);
                msg.setTime(serverMsgTime);
                // The acknowledgement's time also moves the shared server clock forward, as
                // received messages do.
                IMServerTimeUtil.getInstance().updateServerTime(serverMsgTime);
                MessageDbOperator.saveInboxItem(msg);
                // The status goes out last, after the ids and the inbox item are updated.
                setStatus(msg, IMMessage.STATUS_SEND_SUCCESS);
            }

            @Override
            public void onFail(ISendMessage message) {
                setStatus((IMMessage) message, IMMessage.STATUS_SEND_FAIL);
            }

            @Override
            public void onForbidden(ISendMessage message) {
                // A forbidden send is handled exactly like a failed one.
                setStatus((IMMessage) message, IMMessage.STATUS_SEND_FAIL);
            }
        });
        callbacks.getFlagUpdatedListenerSet().add(new FlagUpdatedListenerSet.Listener() {
            @Override
            public void onMessageFlagUpdated(ISendMessage message, int flag, String reason) {
                // The message leaves the operating cache before its new flag is saved and
                // announced, in the same order that setStatus uses.
                OperatingMessageCache.instance.remove(message.getLocalMsgID());
                IMMessage msg = (IMMessage) message;
                msg.setFlag(flag);
                MessageDbOperator.saveMessage(msg);
                MessageDispatcher.instance.onMessageSend(msg);
            }
        });
        callbacks.getLoginStatusChangedListenerSet().add(new LoginStatusChangedListenerSet.Listener() {
            @Override
            public void onLoginSuccess(long waitTime, long queueID) {
                // Each successful login asks MessageCompleteManager to complete messages.
                MessageCompleteManager.INSTANCE.complete();
            }

            @Override
            public void onForceOffline() {
                MessageDispatcher.instance.onForceOffline();
            }
        });
        callbacks.getStatusChangedListenerSet().add(new StatusChangedListenerSet.Listener() {
            @Override
            public void onConnectStatusChanged(IMConnectionLayerStatus status) {
                // Maps Connected to CONNECTED and Connecting to CONNECTING; every other state
                // becomes DISCONNECT.
                MessageDispatcher.instance.onConnectionStatusChanged(status == IMConnectionLayerStatus.Connected
                        ? IMConnectionStatus.CONNECTED : status == IMConnectionLayerStatus.Connecting
                        ? IMConnectionStatus.CONNECTING : IMConnectionStatus.DISCONNECT);
            }
        });
        UCProxy.setOnAuthListener(new IUCProxy.OnAuthListener() {
            @Override
            public boolean onAuthFail(IUCProxy.ERROR error) {
                // Answers true while a current user exists and false when there is none, whatever
                // the error.
                return UCManager.getInstance().getCurrentUser() != null;
            }
        });
    }

    /**
     * Converts the messages in list order, one result for each input; an empty list gives an empty
     * result.
     */
    private static List<IMMessage> receive(List<IReceivedMessage> messages) {
        List<IMMessage> received = new ArrayList<>();
        for (IReceivedMessage message : messages) {
            received.add(receive(message));
        }
        return received;
    }

    private static IMMessage receive(IReceivedMessage message) {
        // Each message is converted first, then its own time updates the server clock, then a
        // fresh receiver takes it.
        IMMessage msg = IMMessage.fromReceived(message);
        IMServerTimeUtil.getInstance().updateServerTime(msg.getTime());
        new ConversationMessageReceiver().onReceiveMessage(msg);
        return msg;
    }

    private static void setStatus(IMMessage message, int status) {
        // Leaves the operating cache first; the conversation is then obtained by id and receiver
        // URI, and IMSDKMessageUtils sets the status and announces it.
        OperatingMessageCache.instance.remove(message.getLocalMsgID());
        IMConversationImpl conversation = ConversationManager.INSTANCE.obtain(message.getConversationId(), message.getReceiverURI());
        IMSDKMessageUtils.setStatusAndNotify(status, message, conversation);
    }
}
