/*
 * Kind that wrap gives video/json content. Its file is parsed from the raw content on each call
 * and may be null.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

class VideoMessageImpl extends SDPMessageImpl implements IVideoMessage {

    VideoMessageImpl(IMMessage core) {
        super(core);
    }

    @Override
    public ISDPFile getVideoFile() {
        return SDPFile.parse(getRawMessage());
    }
}
