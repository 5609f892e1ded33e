/*
 * Pending messages stay in a concurrent map, keyed by local id, from the moment they are sent. The
 * observer callbacks come from the connection: a finished write arms a timer, and a failed write
 * or any lost, refused or closed connection fails the packet. A server answer removes the packet
 * and reports the result. Whichever of these comes first wins, and the rest find nothing in the
 * map and do nothing, so the core hears each message's outcome once.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.MessagePacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Sends the IM core's messages and keeps each until the server answers it: an answer tells the
 * core the result; no answer within ANSWER_TIMEOUT, a failed write or a lost connection fails it.
 * Acknowledgements, the logout and asks for the inbox go out as they are.
 */
public class MessageTransportOperator implements IMessageTransportOperator, IPacketObserver {

    /**
     * 15 * 1000 = 15000 ms, counted from the moment the write finishes, not from the moment send
     * was called.
     */
    static final long ANSWER_TIMEOUT = 15 * 1000;
    private static final String MSG = "msg";
    private static final String UPDATE_FLAG = "update_flag";
    private static final String GET_INBOX = "get_inbox";

    private final ITransportOperator mTransport;
    /**
     * Keyed by local id, so sending again under an id replaces the earlier packet, and that
     * packet's own timer then finds no match.
     */
    private final Map<String, MessagePacket> mPending = new ConcurrentHashMap<>();

    public MessageTransportOperator(ITransportOperator transport) {
        mTransport = transport;
    }

    private ICoreLayerNotificationOperator notifier() {
        return TransportLayerFactory.getInstance().getNotificationOperator();
    }

    private void send(MessagePacket packet) {
        // The packet is registered before the write so that a failure reported during sendPacket,
        // or a very quick answer, still finds it.
        mPending.put(packet.getMessage().getLocalMsgID(), packet);
        mTransport.sendPacket(packet);
    }

    @Override
    public void sendConvMessage(BaseSdpMessage message) {
        send(new MessagePacket(MSG, message));
    }

    @Override
    public void updateMessageFlag(BaseSdpMessage message) {
        send(new MessagePacket(UPDATE_FLAG, message));
    }

    @Override
    public void sendAck(String convId, long msgId) {
        // Acks are not tracked: they get no timer, and a failed write reports nothing.
        mTransport.sendPacket(new SDPBaseSendPacket("ack").put("conv", convId).put("msg_id", msgId));
    }

    @Override
    public void getInboxMessages(long fromMsgId) {
        mTransport.sendPacket(new SDPBaseSendPacket(GET_INBOX).put("from", fromMsgId));
    }

    @Override
    public void sendLogoutMessage() {
        mTransport.sendPacket(new SDPBaseSendPacket("logout"));
    }

    @Override
    public void onMessageAck(String localMsgId, long msgId, long time) {
        // remove returns null for an id already settled by a timeout, a failure or an earlier
        // answer, so a late answer is dropped silently.
        MessagePacket packet = mPending.remove(localMsgId);
        if (packet != null) {
            notifier().onConversationMessageSendSuccess(packet.getMessage(), msgId, time);
        }
    }

    @Override
    public void onMessageForbidden(String localMsgId, String extraMsg) {
        MessagePacket packet = mPending.remove(localMsgId);
        if (packet != null) {
            // The server's extra words are stored on the message before the core sees it.
            packet.getMessage().setExtraMsg(extraMsg);
            notifier().onConversationMessageSendForbidden(packet.getMessage());
        }
    }

    @Override
    public void onFlagUpdated(String localMsgId, int flag, String reason) {
        MessagePacket packet = mPending.remove(localMsgId);
        if (packet != null) {
            notifier().onUpdateMessageFlagResponse(packet.getMessage(), flag, reason);
        }
    }

    private void fail(SDPBaseSendPacket packet) {
        // Only message packets are tracked, so any other packet returns here.
        if (!(packet instanceof MessagePacket)) {
            return;
        }
        MessagePacket messagePacket = (MessagePacket) packet;
        // The two-argument remove succeeds only while this exact packet is still pending, so a
        // timer that fires after an answer, or for a packet replaced under the same id, does
        // nothing.
        if (!mPending.remove(messagePacket.getMessage().getLocalMsgID(), messagePacket)) {
            return;
        }
        // The packet type chooses the failure callback: a flag update reports a flag failure, and
        // every other message reports a send failure.
        if (UPDATE_FLAG.equals(packet.getType())) {
            notifier().onUpdateMessageFlagFailed(messagePacket.getMessage());
        } else {
            notifier().onConversationMessageSendFailed(messagePacket.getMessage());
        }
    }

    private void failAll() {
        // Iterates over a copy because fail removes entries from the map as it goes.
        for (MessagePacket packet : new ArrayList<>(mPending.values())) {
            fail(packet);
        }
    }

    @Override
    public void onPacketSendFinish(final SDPBaseSendPacket packet) {
        if (packet instanceof MessagePacket) {
            // Example: a write that finishes at time t reaches fail at t + 15000 ms, and if the
            // answer came in between, fail finds nothing and returns.
            TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    fail(packet);
                }
            }, ANSWER_TIMEOUT, TimeUnit.MILLISECONDS);
        }
    }

    /** A message's packet fails its message; a lost ask for the inbox is told as failed. */
    @Override
    public void onPacketSendFailed(SDPBaseSendPacket packet) {
        if (GET_INBOX.equals(packet.getType())) {
            // Both arguments are 0. fail then returns at once, because an inbox request is not a
            // message packet.
            notifier().onGetInboxMsgFailed(0, 0);
        }
        fail(packet);
    }

    @Override
    public void onTransportEstablished() {
        // Only logs, so pending messages stay in the map and keep their timers.
        TransportLogUtils.UploadLogI("MessageTransportOperator", "transport established, " + mPending.size() + " waiting");
    }

    @Override
    public void onLoginException() {
        // Each of these connection losses fails every pending message at once instead of waiting
        // for its timeout.
        failAll();
    }

    @Override
    public void onLoginOvertime() {
        failAll();
    }

    @Override
    public void onTransportClosedUnexpectly() {
        failAll();
    }

    @Override
    public void onTransportNormalShutdown() {
        failAll();
    }
}
