/*
 * Passes each online-status reply to every registered listener in registration order; an exception
 * from one stops the rest.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;

/**
 * Hears whether users are online.
 */
public class OnlineInfoListenerSet extends ListenerSet<OnlineInfoListenerSet.Listener> {

    public interface Listener {
        void onResponse(IMOnlineInfo info);
    }

    public void onResponse(IMOnlineInfo info) {
        for (Listener listener : listeners()) {
            listener.onResponse(info);
        }
    }
}
