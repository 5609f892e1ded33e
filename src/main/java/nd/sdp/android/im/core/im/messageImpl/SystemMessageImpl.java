/*
 * Kind that wrap gives system/json content; it adds nothing beyond the base message view.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.ISystemMessage;

class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {

    SystemMessageImpl(IMMessage core) {
        super(core);
    }
}
