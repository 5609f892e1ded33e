package nd.sdp.android.im.sdk.im.message;

/**
 * A notice of the IM system (a group invitation, say); its content is JSON.
 */
public interface ISystemMessage extends ISDPMessage {

}
