/*
 * Adds the video file, as an ISDPFile, to the common message view.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * A video message.
 */
public interface IVideoMessage extends ISDPMessage {
    ISDPFile getVideoFile();
}
