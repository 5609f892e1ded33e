/*
 * Wraps an IM core message and forwards the page-facing getters to it, converting only the status
 * from its stored number. The static wrap picks a subclass by content type, and that choice
 * decides which extra interface, such as text or picture, the result offers. Every subclass shares
 * this base and its single core reference.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The pages' view of a message of the IM core; wrap gives the kind of its content type.
 */
public class SDPMessageImpl implements ISDPMessage {

    /**
     * These are the content types that wrap recognises; any other value produces a
     * CustomMessageImpl.
     */
    public static final String CONTENT_TEXT = "text/plain";
    public static final String CONTENT_PICTURE = "picture/json";
    public static final String CONTENT_VIDEO = "video/json";
    public static final String CONTENT_SYSTEM = "system/json";

    private final IMMessage mCore;

    SDPMessageImpl(IMMessage core) {
        mCore = core;
    }

    public static ISDPMessage wrap(IMMessage core) {
        // A String switch compares with equals, so the match is exact and case-sensitive, and a
        // null content type throws NullPointerException here.
        switch (core.getContentType()) {
            case CONTENT_TEXT:
                return new TextMessageImpl(core);
            case CONTENT_PICTURE:
                return new PictureMessageImpl(core);
            case CONTENT_VIDEO:
                return new VideoMessageImpl(core);
            case CONTENT_SYSTEM:
                return new SystemMessageImpl(core);
            default:
                return new CustomMessageImpl(core);
        }
    }

    /**
     * Returns the wrapped core itself, for calls that this view does not cover.
     */
    public IMMessage getCore() {
        return mCore;
    }

    @Override
    public String getConversationId() {
        return mCore.getConversationId();
    }

    @Override
    public String getSender() {
        return mCore.getSender();
    }

    @Override
    public boolean isFromSelf() {
        return mCore.isFromSelf();
    }

    @Override
    public long getTime() {
        return mCore.getTime();
    }

    @Override
    public long getMsgId() {
        return mCore.getMsgId();
    }

    @Override
    public int getFlag() {
        return mCore.getFlag();
    }

    @Override
    public MessageStatus getStatus() {
        // A status number outside 0 to 3 comes back as RECEIVED.
        return MessageStatus.getByValue(mCore.getStatus());
    }

    @Override
    public boolean isBurn() {
        return mCore.isBurn();
    }

    @Override
    public String getRawMessage() {
        return mCore.getContent();
    }

    @Override
    public String getExtraValue(String key) {
        return mCore.getExtValue(key);
    }

    /** The value stays with the message; the core keeps its stored messages whole. */
    @Override
    public void addExtValue(String key, String value, boolean isSaveToDb) {
        mCore.addExt(new MessageExtDelayed(key, value));
    }
}
