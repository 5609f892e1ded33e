/*
 * Fallback kind that wrap gives any content type it does not recognise; it adds nothing to the
 * base view.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;

class CustomMessageImpl extends SDPMessageImpl implements ICustomMessage {

    CustomMessageImpl(IMMessage core) {
        super(core);
    }
}
