/*
 * Declares every callback by which the transport reports to the IM core: token and login state,
 * connection state, the outcome of each message operation, arrived messages, query answers and
 * chat-room membership. Most server requests have a pair of callbacks: a Response that carries the
 * answer, and a Failed one that carries the message, the query's cursor time and seq, or nothing.
 * Outgoing messages come back as the same BaseSdpMessage in the send, recall, flag and burn
 * callbacks. Arrivals come as SDPArriveMessage or SDPConvMessage wrappers around the server's
 * JSON. Stub supplies asBinder, so an operator can go where Android expects an IInterface.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;

import java.util.List;

/**
 * What the transport tells the IM core: the login, the messages sent and received, the server's
 * answers and notices. The transport runs in the app's own process here, so a Stub is handed over
 * as it is.
 */
public interface ICoreLayerNotificationOperator extends IInterface {

    void onTokenInvalid();

    void onTokenInvalidTimeStamp();

    void onTokenExpired();

    void onTokenUnavailable();

    /**
     * Called once the server accepts the login, with the wait time and the queue id that the
     * transport got for it.
     */
    void onLoginSuccess(long waitTime, long queueID);

    void onKickOffByServer();

    void onConversationMessageSendFailed(BaseSdpMessage message);

    void onConversationMessageSendForbidden(BaseSdpMessage message);

    void onConversationMessageSendSuccess(BaseSdpMessage message, long serverMsgID, long serverMsgTime);

    void onMessageRead(List<ConvReadCursor> convReadCursors);

    void onGetMaxReadConvMsgIDResponse(String convID, long maxConvMsgID);

    void onOneMessageArrived(SDPArriveMessage message);

    void onBatchMessageArrived(List<SDPArriveMessage> messages, long waitTimes, int flags);

    void onGetInboxMsgResponse(List<SDPArriveMessage> msgs);

    void onGetInboxMsgFailed(long cursorTime, int cursorSeq);

    void onRecallMessageResponse(BaseSdpMessage message, String reason);

    void onRecallMessageFailed(BaseSdpMessage message);

    void onUpdateMessageFlagResponse(BaseSdpMessage message, int flag, String reason);

    void onUpdateMessageFlagFailed(BaseSdpMessage message);

    void onBurnMessageResponse(BaseSdpMessage message, int burnTime, String burnAfter);

    void onBurnMessageFailed(BaseSdpMessage message);

    void onQueryUserOnlineInfoResponse(IMOnlineInfo imOnlineInfo);

    void onGetConvMessageResponse(String convID, List<SDPConvMessage> msgs);

    void onGetConvMessageFailed(String convID, long cursorTime, int cursorSeq);

    void onGetConvMsgReceiptSummaryResponse(String convID, List<ReceiptSummary> receiptSummarys);

    void onGetConvMsgReceiptSummaryFailed();

    void onGetPartnerReadCursorBatchResponse(List<ConvReadCursor> cursors);

    void onGetPartnerReadCursorBatchFailed();

    void onConnectionStatusChanged(int state);

    void onConvMsgDeliveredDispatch(String convID, List<ReceiptSummary> receiptSummarys);

    void onPartnerReadCursorDispatch(ConvReadCursor cursor);

    void onMessageMadeImportantDispatch(String partner, String msgID);

    void onQuerySelfLoginDetail(List<LoginDetailItem> items);

    void onLoginChatRoomConvResponse(boolean isSuccess, String convID, int roomMemberCount, String errMessage);

    void onLogoutChatRoomConvResponse(boolean isSuccess, String convID);

    void onConvMemberKicked(String convID, String memberKickedReason);

    void onConvMemberLogin(String convID, List<String> members, int roomMemberCount);

    void onConvMemberLogout(String convID, List<String> members, int roomMemberCount);

    /**
     * stack holds TStackTraceElement copies of the error's frames: plain fields with no Throwable
     * attached, so the frames travel without the exception object.
     */
    void onExceptionHappened(String errorMsg, TStackTraceElement[] stack);

    void onNeedRestartIM();

    void onDetectBeKilled(boolean isKilled);

    /**
     * One batch of a big conversation: its id, type and time, with the messages in history form.
     */
    void onBigConvMsgBatchArrived(String convId, int convType, long convTime, List<SDPConvMessage> msgList);

    /**
     * Each SDPSubscribedConv bundles one followed conversation with its missed messages and its
     * read cursor; convTime is shared by the whole batch.
     */
    void onBigConvOfflineArrived(List<SDPSubscribedConv> subscribedConvs, long convTime);

    /** The operator's binder; in this process the binder is the operator itself. */
    abstract class Stub extends Binder implements ICoreLayerNotificationOperator {

        /**
         * Stub adds nothing but this, so the binder and the operator are one object, and the
         * transport reaches the callbacks by plain Java calls on it.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
