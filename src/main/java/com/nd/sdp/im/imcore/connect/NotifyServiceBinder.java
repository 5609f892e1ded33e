/*
 * Receives transport-layer callbacks over AIDL, converts their payloads into imcore message types,
 * and passes them to the listener sets held by the core callback service. Send, recall and flag
 * results are matched to the app's original ISendMessage objects through the shared
 * operating-message cache, keyed by local message ID. Larger message deliveries are converted on
 * executors, while most status, receipt and chat-room callbacks run directly on the calling
 * thread. Chat-room and receipt events are packed into Bundles and handed to numbered processors
 * from NotifyProcessorFactory. Token failures share a retry counter that limits restart attempts
 * and is reset on login success or kick-off.
 */
package com.nd.sdp.im.imcore.connect;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.common.thread.pool.ExecutorProvider;
import com.nd.sdp.android.proxylayer.ucProxy.IUCProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageReceivedListenerSet;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.operator.OperatingMessageCache;
import com.nd.sdp.im.imcore.processor.INotificationProcessor;
import com.nd.sdp.im.imcore.processor.NotifyProcessorFactory;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.Utils.TransportExceptionReporter;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;
import com.nd.sdp.im.transportlayer.aidl.outstream.TStackTraceElement;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * transportlayer和imcore层的“上行”（数据从transportlayer层流向imcore层）的连接服务
 * 通过aidl方式调用
 */
public class NotifyServiceBinder extends ICoreLayerNotificationOperator.Stub {

    /**
     * Named executor from the provider, used for offline batches, inbox results and conversation
     * query results; single online messages and big-conversation deliveries use defaultExecutor
     * instead.
     */
    private ExecutorService notifyExecutor = ExecutorProvider.getInstance().getExecutor("notify");
    /**
     * Shared singleton cache; getOriginMessage looks up entries in it by local message ID to
     * recover the ISendMessage the app originally sent.
     */
    private OperatingMessageCache operatingMessageCache = OperatingMessageCache.instance;
    private ExecutorService defaultExecutor = ExecutorProvider.getInstance().getDefaultExecutor();
    /**
     * Source of every listener set this binder notifies; fixed once in the constructor.
     */
    private CoreCallbackServiceImpl callbackService;
    public NotifyServiceBinder() {
        // IMCore must already be set up when this binder is built.
        callbackService = IMCore.instance.getCallbackService();
        // keeps a class reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Invalid, expired and unavailable tokens are all reported to the auth listener as
     * USER_EXPIRE; only the timestamp case uses SERVER_TIME_EXPIRE.
     */
    @Override
    public void onTokenInvalid() {
        refreshTokenAndStartIM(IUCProxy.ERROR.USER_EXPIRE);
    }

    @Override
    public void onTokenInvalidTimeStamp() {
        refreshTokenAndStartIM(IUCProxy.ERROR.SERVER_TIME_EXPIRE);
    }

    @Override
    public void onTokenExpired() {
        refreshTokenAndStartIM(IUCProxy.ERROR.USER_EXPIRE);
    }

    /**
     * Counts token-failure rounds since the last reset; it is reset on login success, on kick-off,
     * and when it passes 3.
     */
    int retryCount = 0;
    /**
     * Trace: failures one to three each wait a second and ask the auth listener whether to restart
     * IM; the fourth failure without an intervening reset finds retryCount 4, resets it to 0 and
     * stops IM instead, so the next failure starts a fresh cycle.
     */
    private void refreshTokenAndStartIM(IUCProxy.ERROR error){
        retryCount++;
        TransportLogUtils.UploadLogW("NotifyServiceBinder","refreshTokenAndStartIM:"+retryCount);
        boolean ifRetry = false;
        if(retryCount > 3) {
            // too many retries: stop IM
            retryCount = 0;
            IMCore.instance.getConnectService().stopIM();
        } else {
            try {
                // The one-second wait runs on whatever thread delivered the token callback, since
                // no executor is used here.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only shortens the wait; the refresh attempt still proceeds.
                e.printStackTrace();
            }
            try {
                if (UCProxy.getOnAuthListener() != null) {
                    // The listener's return value alone decides whether IM restarts; with no
                    // listener ifRetry stays false and nothing restarts, but the count increment
                    // remains.
                    ifRetry = UCProxy.getOnAuthListener().onAuthFail(error);
                }else{
                    TransportLogUtils.UploadLogW("NotifyServiceBinder","refreshTokenAndStartIM UCProxy.getOnAuthListener() == null");
                }
                if (ifRetry) {
                    IMCore.instance.getConnectService().startIM();
                }else{
                    TransportLogUtils.UploadLogW("NotifyServiceBinder","refreshTokenAndStartIM onAuthFail return false");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                IMLogger.e("NotifyServiceBinder",e != null && e.getMessage() != null?e.getMessage():"");
                TransportLogUtils.E(e.getMessage());
            }
        }
    }

    @Override
    public void onTokenUnavailable() {
        refreshTokenAndStartIM(IUCProxy.ERROR.USER_EXPIRE);
    }

    @Override
    public void onLoginSuccess(long waitTime, long queueID) {
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onLoginSuccess");
        // A successful login gives later token failures a fresh three attempts.
        retryCount = 0;
        callbackService.getLoginStatusChangedListenerSet().onLoginSuccess(waitTime, queueID);
    }

    @Override
    public void onKickOffByServer() {
        // A kick-off clears the retry count and reports forced offline; no restart is attempted
        // from here.
        retryCount = 0;
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onKickOffByServer");
        callbackService.getLoginStatusChangedListenerSet().onForceOffline();
    }

    /**
     * Only messages still found in the cache are reported; an unknown local ID is dropped after
     * the warning in getOriginMessage.
     */
    @Override
    public void onConversationMessageSendFailed(BaseSdpMessage message) {
        if (message != null) {
            ISendMessage iMessage = getOriginMessage(message);
            if(iMessage != null) {
                applyExtraMsg(message, iMessage);
                TransportLogUtils.UploadLogW("NotifyServiceBinder","onConversationMessageSendFailed:"+message);
                callbackService.getSendResultListenerSet().onFail(iMessage);
            }
        }
    }

    /**
     * Returns the cached original for the message's local ID, or null after an error-level log
     * when none exists, so callers skip their listener in that case.
     */
    private ISendMessage getOriginMessage(BaseSdpMessage message){
        if(message == null){
            return null;
        }

        ISendMessage originMessage = operatingMessageCache.getCacheMessage(message.getLocalMsgID());
        if (originMessage == null) {
            TransportLogUtils.UploadLogE("NotifyServiceBinder","Warnning!!! Can not find Origin Message, LocalMsgID:"+message.getLocalMsgID());
        }
        return originMessage;
    }

    @Override
    public void onConversationMessageSendForbidden(BaseSdpMessage message) {
        if (message != null) {
            ISendMessage iMessage = getOriginMessage(message);
            if(iMessage!= null) {
                applyExtraMsg(message, iMessage);
                TransportLogUtils.UploadLogW("NotifyServiceBinder","onConversationMessageSendForbidden:"+message);
                callbackService.getSendResultListenerSet().onForbidden(iMessage);
            }
        }
    }

    /**
     * Copies each top-level key of the extra JSON onto the original as a string via optString; for
     * example {"a":1,"b":"x"} gives setExtraMsg("a","1") and setExtraMsg("b","x"). Null or empty
     * text is skipped, and text that is not a JSON object throws in the constructor, so nothing is
     * copied.
     */
    private void applyExtraMsg(@NonNull  BaseSdpMessage message, @NonNull ISendMessage originMessage) {
        String extraMsg = message.getExtraMsg();
        if(!TextUtils.isEmpty(extraMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(extraMsg);
                Iterator<String> keys = jsonObject.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    originMessage.setExtraMsg(key, jsonObject.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConversationMessageSendSuccess(BaseSdpMessage message,
                                                 long serverMsgID, long serverMsgTime) {
        // Both server ID and server time must be positive; if either is zero or negative the
        // result is dropped and no failure is reported either.
        if (message != null && serverMsgID > 0 && serverMsgTime > 0) {

            // Unlike the fail and forbidden paths, extra data from the transport is not merged
            // into the original here.
            ISendMessage iMessage = getOriginMessage(message);;
            if(iMessage!= null) {
                TransportLogUtils.UploadLogI("NotifyServiceBinder","onConversationMessageSendSuccess:"+message);
                callbackService.getSendResultListenerSet().onSuccess(iMessage, serverMsgID, serverMsgTime);
            }
        }
    }

    @Override
    public void onMessageRead(List<ConvReadCursor> convReadCursors) {
        // Null or empty cursor lists reach no listener.
        if (convReadCursors != null && !convReadCursors.isEmpty()) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onMessageRead:"+ TransportLogUtils.getListString(convReadCursors));
            callbackService.getReadListenerSet().onMessageReadBySelf(convReadCursors);
        }
    }

    @Override
    public void onGetMaxReadConvMsgIDResponse(String convID, long maxConvMsgID) {
    }

    /**
     * Conversion and listener calls run on the default executor; the runnable's own catch reports
     * failures there, with this.getClass() naming the anonymous Runnable class rather than the
     * binder.
     */
    @Override
    public void onOneMessageArrived(final SDPArriveMessage message) {
        if (message != null) {
            executeSafely(defaultExecutor, new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        TransportLogUtils.UploadLogI("NotifyServiceBinder", "onOneMessageArrived:" + message);
                        callbackService.getReceivedListenerSet().onOnlineMessageReceived(MessageCaster.fromArriveMessage(message));
                    } catch (Exception e) {
                        e.printStackTrace();
                        TransportExceptionReporter.reportException("CODE_NOTIFY_BINDER_ERROR",this.getClass().getName(),e);
                    }
                }
            });

        }
    }

    /**
     * No null check here; a null list is handled inside dispatchOfflineMessages on the notify
     * executor.
     */
    @Override
    public void onBatchMessageArrived(final List<SDPArriveMessage> messages, final long waitTimes,
                                      final int flags) {
        executeSafely(notifyExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void run() {
                dispatchOfflineMessages(messages, waitTimes, flags);
            }
        });
    }

    /**
     * A null list always yields one empty notification, whatever the flags. Otherwise a non-empty
     * converted list is delivered, and flags 0 adds an empty notification afterwards: 5 messages
     * with flags 0 give two calls (5, then empty), 0 messages with flags 0 give one empty call,
     * and 0 messages with other flags give none.
     */
    private void dispatchOfflineMessages(List<SDPArriveMessage> messages, long waitTime, int flags) {
        OnMessageReceivedListenerSet receivedListenerSet = callbackService.getReceivedListenerSet();
        if (messages == null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","doOnBatchMessageArrived:null,"+waitTime);
            receivedListenerSet.onOfflineMessagesReceived(new ArrayList<IReceivedMessage>(), waitTime);
        } else {
            int size = messages.size();
            List<IReceivedMessage> result = new ArrayList<IReceivedMessage>();
            for (int i = 0; i < size; i++) {
                // Index order is kept, so listeners see messages in the order the transport sent
                // them.
                result.add(MessageCaster.fromArriveMessage(messages.get(i)));
            }
            TransportLogUtils.UploadLogI("NotifyServiceBinder","doOnBatchMessageArrived:" +  TransportLogUtils.getListString(messages)+","+waitTime);
            if (result.size() > 0) {
                receivedListenerSet.onOfflineMessagesReceived(result, waitTime);
            }
            if (flags == 0 /*离线消息拉去结束*/) {
                // 对于服务器给的未读数不为空，但是拉取回来的消息数又为空的，需要发一个空的通知
                // 来让未读数归零。
                receivedListenerSet.onOfflineMessagesReceived(new ArrayList<IReceivedMessage>(), waitTime);
            }
        }
    }

    /**
     * A null list still produces a delivery of an empty list, whereas the failure callback below
     * passes null.
     */
    @Override
    public void onGetInboxMsgResponse(final List<SDPArriveMessage> msgs) {
        executeSafely(notifyExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void run() {
                List<IReceivedMessage> receivedMessageList = new ArrayList<>();
                if (msgs != null) {
                    for (SDPArriveMessage sdpArriveMessage : msgs) {
                        receivedMessageList.add(MessageCaster.fromArriveMessage(sdpArriveMessage));
                    }
                    TransportLogUtils.UploadLogI("NotifyServiceBinder", "onGetInboxMsgResponse:" + TransportLogUtils.getListString(msgs));
                }
                callbackService.getReceivedListenerSet().onCompleteMessagesReceived(receivedMessageList);
            }
        });
    }

    /**
     * Runs directly on the calling thread, not on the notify executor used by the success path.
     */
    @Override
    public void onGetInboxMsgFailed(long cursorTime, int cursorSeq) {
        TransportLogUtils.UploadLogE("NotifyServiceBinder","onGetInboxMsgFailed:"+cursorTime+","+cursorSeq);
        callbackService.getReceivedListenerSet().onCompleteMessagesReceived(null);
    }

    /**
     * The reason from the transport is passed through unchanged to the recall listener.
     */
    @Override
    public void onRecallMessageResponse(BaseSdpMessage message, String reason) {
        if (message != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onRecallMessageResponse:"+message+","+reason);
            ISendMessage iMessage = getOriginMessage(message);;
            if(iMessage != null) {
                callbackService.getRecallResultListenerSet().onResponse(iMessage, reason);
            }
        }

    }

    /**
     * Failure reuses the same onResponse callback as success, with a fixed reason string in place
     * of a server reason.
     */
    @Override
    public void onRecallMessageFailed(BaseSdpMessage message) {
        if (message != null) {
            TransportLogUtils.UploadLogE("NotifyServiceBinder","onRecallMessageFailed:"+message);
            ISendMessage iMessage = getOriginMessage(message);;
            if(iMessage != null) {
                callbackService.getRecallResultListenerSet().onResponse(iMessage, "IMCORE/DISP_RECALL_MSG_FAILED");
            }
        }

    }

    /**
     * Listeners get the flag and reason from the transport, paired with the cached original
     * message.
     */
    @Override
    public void onUpdateMessageFlagResponse(BaseSdpMessage message, int flag, String reason) {
        if (message != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onUpdateMessageFlagResponse:"+message+","+reason+",flag ="+flag);

            ISendMessage iMessage = getOriginMessage(message);
            if(iMessage != null) {
                callbackService.getFlagUpdatedListenerSet().onMessageFlagUpdated(iMessage, flag, reason);
            }
        }

    }

    /**
     * The reported flag is the cached original's current flag, with a fixed reason; an unknown
     * local ID is only logged.
     */
    @Override
    public void onUpdateMessageFlagFailed(BaseSdpMessage message) {
        if (message != null) {
            ISendMessage iMessage = getOriginMessage(message);
            if(iMessage == null) {
                TransportLogUtils.UploadLogE("NotifyServiceBinder", "onUpdateMessageFlagFailed:" + message);
            } else {
                TransportLogUtils.UploadLogE("NotifyServiceBinder", "onUpdateMessageFlagFailed:" + message+",,flag ="+iMessage.getFlag());
                callbackService.getFlagUpdatedListenerSet().onMessageFlagUpdated(iMessage,iMessage.getFlag(), "update message flag failed");
            }
        }

    }

    /**
     * Burn results are only logged; no listener is notified.
     */
    @Override
    public void onBurnMessageResponse(BaseSdpMessage message, int burnTime, String burnAfter) {
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onBurnMessageResponse:"+message+","+burnAfter);
    }

    @Override
    public void onBurnMessageFailed(BaseSdpMessage message) {
        TransportLogUtils.UploadLogE("NotifyServiceBinder","onBurnMessageFailed:"+message);
    }

    @Override
    public void onQueryUserOnlineInfoResponse(IMOnlineInfo imOnlineInfo) {
        // Results without a non-empty uid are dropped.
        if (imOnlineInfo != null && !TextUtils.isEmpty(imOnlineInfo.uid)) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onQueryUserOnlineInfoResponse:"+imOnlineInfo);
            callbackService.getOnlineInfoListenerSet().onResponse(imOnlineInfo);
        }
    }

    /**
     * A null list dispatches nothing at all, while the failure callback below delivers an empty
     * list.
     */
    @Override
    public void onGetConvMessageResponse(String convID, final List<SDPConvMessage> msgs) {
        if (msgs != null) {
            // Final copy lets the anonymous Runnable capture the parameter, which is not declared
            // final.
            final String convIDFinal = convID;
            executeSafely(notifyExecutor, new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void run() {
                    dispatchConvMessages(convIDFinal, msgs);
                }
            });
        }
    }

    /**
     * One listener call per response, carrying the converted messages in the same order together
     * with the conversation ID.
     */
    private void dispatchConvMessages(String convID, List<SDPConvMessage> msgs) {
        List<IReceivedMessage> receivedMessageList = new ArrayList<>();
        for (SDPConvMessage sdpConvMessage : msgs) {
            receivedMessageList.add(MessageCaster.fromConvMessage(sdpConvMessage));
        }
        TransportLogUtils.UploadLogI("NotifyServiceBinder","doOnGetConvMessageResponse:"+convID+","+TransportLogUtils.getListString(msgs));
        callbackService.getReceivedListenerSet().onQueryMessagesReceived(receivedMessageList, convID);
    }

    /**
     * Delivers an empty list for the conversation directly on the calling thread.
     */
    @Override
    public void onGetConvMessageFailed(String convID, long cursorTime, int cursorSeq) {
        TransportLogUtils.UploadLogE("NotifyServiceBinder","onGetConvMessageFailed:"+convID+","+cursorTime+","+cursorSeq);
        callbackService.getReceivedListenerSet().onQueryMessagesReceived(new ArrayList<IReceivedMessage>(),convID);
    }

    @Override
    public void onGetConvMsgReceiptSummaryResponse(String convID,
                                                   List<ReceiptSummary> receiptSummarys) {
        // If the factory has no processor for this type, the summaries are neither logged nor
        // delivered.
        INotificationProcessor notificationProcessor = getProcessor(20002);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onGetConvMsgReceiptSummaryResponse:"+TransportLogUtils.getListString(receiptSummarys));
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convID);
            // The cast requires the list to be an ArrayList at runtime; the same applies to the
            // member-list casts below.
            bundle.putParcelableArrayList("RECEIPT_SUMMARIES",
                    (ArrayList<? extends Parcelable>) receiptSummarys);
            notificationProcessor.process(bundle);
        }
    }

    /**
     * Every Bundle-based notification in this class goes through the factory singleton with the
     * numeric type codes 20001 to 20007.
     */
    private INotificationProcessor getProcessor(int notifyType) {
        return NotifyProcessorFactory.getInstance().getProcessor(notifyType);
    }

    @Override
    public void onGetConvMsgReceiptSummaryFailed() {
    }

    @Override
    public void onGetPartnerReadCursorBatchResponse(List<ConvReadCursor> cursors) {

        // Null becomes an empty list, so read listeners always receive a non-null list.
        if (cursors == null) {
            cursors = new ArrayList<>();
        }
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onGetPartnerReadCursorBatchResponse:"+ TransportLogUtils.getListString(cursors));
        callbackService.getReadListenerSet().onMessageReadByPartner(cursors);
    }

    @Override
    public void onGetPartnerReadCursorBatchFailed() {
        TransportLogUtils.UploadLogE("NotifyServiceBinder","onGetPartnerReadCursorBatchFailed");
    }

    @Override
    public void onConnectionStatusChanged(int state) {
        // State codes for which getType returns null are dropped without notifying anyone.
        IMConnectionLayerStatus type = IMConnectionLayerStatus.getType(state);
        if (type != null) {
            callbackService.getStatusChangedListenerSet().onConnectStatusChanged(type);
        }
    }

    @Override
    public void onConvMsgDeliveredDispatch(String convID,
                                           List<ReceiptSummary> receiptSummarys) {
        // Uses the same Bundle keys as the receipt-summary response, CONV_ID and
        // RECEIPT_SUMMARIES, under its own processor type.
        INotificationProcessor notificationProcessor = getProcessor(20001);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onConvMsgDeliveredDispatch:"+convID+","+TransportLogUtils.getListString(receiptSummarys));
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convID);
            bundle.putParcelableArrayList("RECEIPT_SUMMARIES",
                    (ArrayList<? extends Parcelable>) receiptSummarys);
            notificationProcessor.process(bundle);
        }
    }

    @Override
    public void onPartnerReadCursorDispatch(ConvReadCursor cursor) {
        // A single cursor is wrapped in a one-element list so it reaches the same
        // onMessageReadByPartner callback as the batch response.
        if (cursor != null) {
            List<ConvReadCursor> cursors = new ArrayList<>();
            cursors.add(cursor);
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onPartnerReadCursorDispatch:"+TransportLogUtils.getListString(cursors));
            callbackService.getReadListenerSet().onMessageReadByPartner(cursors);
        }
    }

    /**
     * Only logged; no listener is notified.
     */
    @Override
    public void onMessageMadeImportantDispatch(String partner, String msgID) {
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onMessageMadeImportantDispatch:"+partner+","+msgID);
    }

    @Override
    public void onQuerySelfLoginDetail(List<LoginDetailItem> items) {
        // Null becomes an empty list before the size is logged, so the log and the listener never
        // see null.
        if (items == null) {
            items = new ArrayList<>();
        }
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onQuerySelfLoginDetail:"+items.size());
        callbackService.getLoginDetailListenerSet().onResponse(items);
    }

    @Override
    public void onLoginChatRoomConvResponse(boolean isSuccess, String convID, int roomMemberCount, String errMessage) {
        // Bundle carries IS_SUCCESS, CONV_ID, MEMBER_COUNT and ERROR_MSG; the logout response
        // below sends only the first two.
        INotificationProcessor notificationProcessor = getProcessor(20003);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onLoginChatRoomConvResponse:"+isSuccess+","+convID+","+errMessage);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SUCCESS", isSuccess);
            bundle.putString("CONV_ID", convID);
            bundle.putInt("MEMBER_COUNT", roomMemberCount);
            bundle.putString("ERROR_MSG", errMessage);
            notificationProcessor.process(bundle);
        }
    }

    @Override
    public void onLogoutChatRoomConvResponse(boolean isSuccess, String convID) {
        INotificationProcessor notificationProcessor = getProcessor(20004);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onLogoutChatRoomConvResponse:"+isSuccess+","+convID);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SUCCESS", isSuccess);
            bundle.putString("CONV_ID", convID);
            notificationProcessor.process(bundle);
        }
    }

    @Override
    public void onConvMemberKicked(String convID, String memberKickedReason) {
        // Bundle carries CONV_ID and MEMBER_KICKED_REASON for the processor of this type.
        INotificationProcessor notificationProcessor = getProcessor(20007);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder","onConvMemberKicked:"+memberKickedReason+","+convID);
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convID);
            bundle.putString("MEMBER_KICKED_REASON", memberKickedReason);
            notificationProcessor.process(bundle);
        }
    }

    @Override
    public void onConvMemberLogin(String convID, List<String> members, int roomMemberCount) {
        // Bundle carries CONV_ID, MEMBERS and MEMBER_COUNT; the logout event below uses the same
        // layout with its own type code.
        INotificationProcessor notificationProcessor = getProcessor(20005);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder", "onConvMemberLogin:," + convID + "," + TransportLogUtils.getListString(members)+",roomMemberCount="+roomMemberCount);
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convID);
            bundle.putStringArrayList("MEMBERS",
                    (ArrayList<String>) members);
            bundle.putInt("MEMBER_COUNT", roomMemberCount);
            notificationProcessor.process(bundle);
        }
    }

    @Override
    public void onConvMemberLogout(String convID, List<String> members, int roomMemberCount) {
        INotificationProcessor notificationProcessor = getProcessor(20006);
        if (notificationProcessor != null) {
            TransportLogUtils.UploadLogI("NotifyServiceBinder", "onConvMemberLogout:," + convID + "," + TransportLogUtils.getListString(members)+",roomMemberCount="+roomMemberCount);
            Bundle bundle = new Bundle();
            bundle.putString("CONV_ID", convID);
            bundle.putStringArrayList("MEMBERS",
                    (ArrayList<String>) members);
            bundle.putInt("MEMBER_COUNT", roomMemberCount);
            notificationProcessor.process(bundle);
        }
    }

    @Override
    public void onExceptionHappened(String errorMsg, TStackTraceElement[] stack) {
        // A local Exception carries the transport's message and its converted frames, so error
        // listeners see the remote stack rather than this binder's.
        Exception e = new Exception(errorMsg);
        e.setStackTrace(convertStackTrace(stack));
        callbackService.getErrorListenerSet().reportError(e);
    }

    private StackTraceElement[] convertStackTrace(TStackTraceElement[] stack) {
        // Frames are copied one-to-one in order; an empty array yields an empty trace.
        StackTraceElement[] result = new StackTraceElement[stack.length];
        for (int i = 0; i < stack.length; i++) {
            TStackTraceElement TStackTraceElement = stack[i];
            result[i] = new StackTraceElement(TStackTraceElement.getClassName(),
                    TStackTraceElement.getMethodName(), TStackTraceElement.getFileName(), TStackTraceElement.getLineNumber());
        }
        return result;
    }

    @Override
    public void onNeedRestartIM() {
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onNeedRestartIM from transport layer");
        // Restarts directly, without touching retryCount or asking the auth listener.
        IMCore.instance.getConnectService().startIM();
    }

    @Override
    public void onDetectBeKilled(boolean isKilled) {
        TransportLogUtils.UploadLogI("NotifyServiceBinder","onDetectBeKilled, is Killed "+isKilled);
        // The flag is forwarded unchanged to the kill-detection listeners.
        callbackService.getOnDetectBeKilledListenerSet().onDetectBeKilled(isKilled);
    }

    @Override
    public void onBigConvMsgBatchArrived(final String convId, final int convType, final long convTime, final List<SDPConvMessage> msgList) {
        // Batches with an empty conversation ID or no messages return before anything is queued.
        if(TextUtils.isEmpty(convId) || msgList == null || msgList.size() == 0){
            return;
        }

        executeSafely(defaultExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void run() {
                dispatchBigConvMessages(convId, convType, convTime, msgList);
            }
        });


    }

    @Override
    public void onBigConvOfflineArrived(final List<SDPSubscribedConv> subscribedConvs, final long convTime) {
        // An empty or null subscription list returns before anything is queued.
        if(subscribedConvs == null || subscribedConvs.size() == 0){
            return;
        }

        executeSafely(defaultExecutor, new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void run() {
                dispatchBigConvOffline(subscribedConvs, convTime);
            }
        });


    }

    /**
     * Each message is converted with the batch's shared conversation ID, type and time, and the
     * whole batch goes out in one listener call.
     */
    private void dispatchBigConvMessages(String convId, int convType, long convTime, @NonNull List<SDPConvMessage> sdpConvMessageList) {
        List<IReceivedMessage> receivedMessageList = new ArrayList<>();

        for (SDPConvMessage sdpConvMessage : sdpConvMessageList) {
            receivedMessageList.add(MessageCaster.fromBigConvMessage(sdpConvMessage, convId, convType, convTime));
        }
        TransportLogUtils.UploadLogI("NotifyServiceBinder","doOnConvMsgBatchArrived:"+convId+","+convType+","+convTime+","+receivedMessageList.size());
        callbackService.getReceivedListenerSet().onBigConvOnlineMessageReceived(convId, convType, receivedMessageList);
    }


    /**
     * One listener call per subscribed conversation that has an ID and messages, each with that
     * conversation's read cursor; convTime is shared by all. For three conversations where one has
     * an empty list, listeners get two calls.
     */
    private void dispatchBigConvOffline(@NonNull List<SDPSubscribedConv> subscribedConvs, final long convTime) {
        for (SDPSubscribedConv subscribedConv : subscribedConvs) {
            List<SDPConvMessage> sdpConvMessageList = subscribedConv.getMsgList();
            String convId = subscribedConv.getConvId();

            if(TextUtils.isEmpty(convId) || sdpConvMessageList == null || sdpConvMessageList.size() == 0){
                continue;
            }

            List<IReceivedMessage> receivedMessageList = new ArrayList<>();
            int convType = subscribedConv.getConvType();
            for (SDPConvMessage sdpConvMessage : sdpConvMessageList) {
                receivedMessageList.add(MessageCaster.fromBigConvMessage(sdpConvMessage, convId, convType, convTime));
            }
            TransportLogUtils.UploadLogI("NotifyServiceBinder","doOnConvofflineArrived:"+convId+","+convType+","+convTime+","+receivedMessageList.size());
            callbackService.getReceivedListenerSet().onBigConvOfflineMessagesReceived(convId, convType, receivedMessageList, subscribedConv.getReadCursor());
        }
    }

    /**
     * Catches only exceptions thrown by execute itself, such as a rejected task; the task is then
     * dropped and reported. Exceptions thrown later inside the runnable are not caught here.
     */
    private void executeSafely(ExecutorService executorService, Runnable runnable){
        try {
            executorService.execute(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();

            // 上报错误信息
            TransportExceptionReporter.reportException("CODE_NOTIFY_BINDER_ERROR",
                    this.getClass().getName(),ex);

        }
    }

}
