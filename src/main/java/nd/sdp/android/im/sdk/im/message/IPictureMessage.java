package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * A picture message.
 */
public interface IPictureMessage extends ISDPMessage {
    /** The picture's file. */
    ISDPFile getPictureFile();
}
