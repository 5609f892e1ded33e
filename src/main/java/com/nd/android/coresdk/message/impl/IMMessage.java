package com.nd.android.coresdk.message.impl;

import com.nd.android.coresdk.message.body.impl.MessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message of the IM core: its body, headers and local extension values, where it stands (status
 * 0 received; 1 sending, 2 failed, 3 sent for those sent here) and what the server stamped on it.
 */
public class IMMessage implements IMessage, ISendMessage {

    public static final int STATUS_RECEIVED = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SEND_FAIL = 2;
    public static final int STATUS_SEND_SUCCESS = 3;
    /** The platform of the messages sent from this app. */
    public static final int PLATFORM_MOBILE = 3;
    public static final String HEADER_BURN = "Message-BurnAfterRead";

    private final String mLocalMsgID;
    private final IMessageBody mBody;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, String> mExts = new ConcurrentHashMap<>();
    private final MessageConfig mConfig = new MessageConfig();
    private String mConversationId;
    private String mSender;
    private String mReceiverURI;
    private long mMsgId;
    private long mReplaceId;
    private long mTime;
    private long mMsgSeq;
    private int mPlatformType = PLATFORM_MOBILE;
    private int mStatus;
    private int mFlag;
    private int mQosFlag = 1;
    private boolean mBurn;
    private boolean mRead;

    public IMMessage(IMessageBody body) {
        mLocalMsgID = UUID.randomUUID().toString();
        mBody = body;
    }

    /** The message that the transport delivered. */
    public static IMMessage fromReceived(IReceivedMessage received) {
        IMMessage message = new IMMessage(new MessageBody(received.getContentType(), received.getContent()));
        message.mConversationId = received.getConversationId();
        message.mSender = received.getSender();
        message.mMsgId = received.getMsgId();
        message.mTime = received.getTime();
        message.mMsgSeq = received.getMsgSeq();
        message.mPlatformType = received.getPlatformType();
        message.mFlag = received.getFlag();
        message.mQosFlag = received.getQosFlag();
        message.mStatus = STATUS_RECEIVED;
        JSONObject headers = received.getHeaders();
        if (headers != null) {
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.mHeaders.put(key, headers.optString(key));
            }
        }
        message.mBurn = message.mHeaders.containsKey(HEADER_BURN);
        message.mReplaceId = headers == null ? 0 : headers.optLong("Replace-Id");
        return message;
    }

    @Override
    public String getLocalMsgID() {
        return mLocalMsgID;
    }

    @Override
    public String getContentType() {
        return mBody.getContentType();
    }

    @Override
    public String getContent() {
        return mBody.encode();
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public MessageConfig getConfig() {
        return mConfig;
    }

    /** Marks the message as one that burns after reading. */
    public void setBurn() {
        mBurn = true;
    }

    public boolean isBurn() {
        return mBurn;
    }

    public void addExt(MessageExtDelayed ext) {
        mExts.put(ext.getKey(), ext.getValue());
    }

    public String getExtValue(String key) {
        return mExts.get(key);
    }

    @Override
    public void setExtraMsg(String key, String value) {
        mExts.put(key, value);
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    @Override
    public String getReceiverURI() {
        return mReceiverURI;
    }

    public void setReceiverURI(String receiverURI) {
        mReceiverURI = receiverURI;
    }

    /** Whether the signed-in user sent it. */
    public boolean isFromSelf() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user != null && user.getUser() != null && String.valueOf(user.getUser().getUid()).equals(mSender);
    }

    @Override
    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    public long getReplaceId() {
        return mReplaceId;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public long getMsgSeq() {
        return mMsgSeq;
    }

    public int getPlatformType() {
        return mPlatformType;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    @Override
    public int getQosFlag() {
        return mQosFlag;
    }

    public void setQosFlag(int qosFlag) {
        mQosFlag = qosFlag;
    }

    /** Messages of QoS 0 pass by and are not stored. */
    public boolean isSaveDb() {
        return mQosFlag != 0;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    @Override
    public String toString() {
        return "IMMessage{" + mConversationId + "," + mMsgId + "," + getContentType() + "," + mStatus + "," + mConfig + "}";
    }
}
