/*
 * Picture kind of message. Its file is parsed afresh from the raw content on every call and is
 * null when that content is not a JSON object.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

class PictureMessageImpl extends SDPMessageImpl implements IPictureMessage {

    PictureMessageImpl(IMMessage core) {
        super(core);
    }

    @Override
    public ISDPFile getPictureFile() {
        return SDPFile.parse(getRawMessage());
    }
}
