/*
 * Kind that wrap gives text/plain content; its text is the raw content unchanged.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.ITextMessage;

class TextMessageImpl extends SDPMessageImpl implements ITextMessage {

    TextMessageImpl(IMMessage core) {
        super(core);
    }

    @Override
    public String getText() {
        return getRawMessage();
    }
}
