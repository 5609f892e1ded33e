package nd.sdp.android.im.sdk.im.message;

/**
 * A message of a content type that its plug-in shows (a card, say).
 */
public interface ICustomMessage extends ISDPMessage {

}
