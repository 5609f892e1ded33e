/*
 * Each callback carries only what its event needs: the new status, nothing for a forced sign-out,
 * the message concerned, and for a deletion also a uid string.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Hears what happens in the IM: the connection, and messages sent, received, deleted or recalled.
 */
public interface IIMObserver {
    void onIMConnectionStatusChanged(IMConnectionStatus status);

    void onForceOffLine();

    void onMessageSend(ISDPMessage message);

    void onMessageReceived(ISDPMessage message);

    void onMessageDeleted(ISDPMessage message, String uid);

    void onMessageRecalled(ISDPMessage message);
}
