/*
 * Receives each JSON packet from a Trantor session and dispatches on its type field. Login answers
 * and kicks update the transport's own state first and then the core's. Answers to sent messages
 * go to the message transport by local id, and arriving messages become SDPArriveMessage objects
 * for the notification operator. Unknown types are only logged.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.trantor.core.packet.IPacketProcessor;
import com.nd.sdp.trantor.core.session.Session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the IM server's packets into the transport's and the IM core's calls: the login's answer,
 * a kick, the answers to messages sent, and the messages that arrive (one, an offline batch, the
 * inbox asked for).
 */
public class SDPPacketProcessor implements IPacketProcessor {

    private final ITransportOperator mTransport;

    public SDPPacketProcessor(ITransportOperator transport) {
        mTransport = transport;
    }

    @Override
    public void onPacketReceived(Session session, JSONObject packet) {
        // Both operators are fetched from the factory for each packet, so this processor holds no
        // reference to them.
        ICoreLayerNotificationOperator notifier = TransportLayerFactory.getInstance().getNotificationOperator();
        IMessageTransportOperator messages = TransportLayerFactory.getInstance().getMessageTransportOperator();
        // optString yields an empty string for a missing type, which matches no case and falls to
        // the log branch instead of throwing.
        String type = packet.optString("type");
        switch (type) {
            case "auth_ok":
                // The transport learns of the login before the core does, so its state is already
                // updated when the core reacts. The core gets 0 for both numeric arguments.
                mTransport.onLoginSuccess();
                notifier.onLoginSuccess(0, 0);
                break;
            case "auth_fail":
                // Only the transport is told of a refused login here.
                mTransport.onLoginFailed();
                break;
            case "kick":
                mTransport.onKickOffByServer();
                notifier.onKickOffByServer();
                break;
            case "msg_ack":
                // Missing fields default to an empty local id and to 0 values, and a local id that
                // matches no pending message is dropped by the message transport.
                messages.onMessageAck(packet.optString("local"), packet.optLong("msg_id"), packet.optLong("time"));
                break;
            case "msg_forbidden":
                messages.onMessageForbidden(packet.optString("local"), packet.optString("extra"));
                break;
            case "flag_updated":
                messages.onFlagUpdated(packet.optString("local"), packet.optInt("flag"), packet.optString("reason"));
                break;
            case "msg_arrive":
                notifier.onOneMessageArrived(new SDPArriveMessage(packet));
                break;
            case "offline":
                // The offline batch is passed with 0 as its middle argument, together with the
                // packet's flags value.
                notifier.onBatchMessageArrived(messages(packet), 0, packet.optInt("flags"));
                break;
            case "inbox_msgs":
                notifier.onGetInboxMsgResponse(messages(packet));
                break;
            case "made_important":
                // The message id is passed here as a string, unlike the numeric ids in the other
                // branches.
                notifier.onMessageMadeImportantDispatch(packet.optString("partner"), packet.optString("msg_id"));
                break;
            default:
                TransportLogUtils.UploadLogW("SDPPacketProcessor", "unknown packet " + packet);
                break;
        }
    }

    /**
     * Builds one SDPArriveMessage for each entry of the msgs array, so a packet with no such array
     * yields an empty list, never null.
     */
    private static List<SDPArriveMessage> messages(JSONObject packet) {
        List<SDPArriveMessage> result = new ArrayList<>();
        JSONArray msgs = packet.optJSONArray("msgs");
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            result.add(new SDPArriveMessage(msgs.optJSONObject(i)));
        }
        return result;
    }
}
