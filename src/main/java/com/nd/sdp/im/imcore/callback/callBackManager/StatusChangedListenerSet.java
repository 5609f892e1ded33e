/*
 * Fans one connection-status change out to every registered listener: onConnectStatusChanged calls
 * each listener that listeners() yields, in that order, with the same status value.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * Hears the connection's state.
 */
public class StatusChangedListenerSet extends ListenerSet<StatusChangedListenerSet.Listener> {

    public interface Listener {
        void onConnectStatusChanged(IMConnectionLayerStatus status);
    }

    public void onConnectStatusChanged(IMConnectionLayerStatus status) {
        for (Listener listener : listeners()) {
            listener.onConnectStatusChanged(status);
        }
    }
}
