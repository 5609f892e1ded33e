/*
 * Keeps the user's own read cursors and the partner's on separate callbacks. Each goes to every
 * registered listener in registration order, and a listener that throws stops delivery to the
 * rest.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;

import java.util.List;

/**
 * Hears how far conversations were read, by the user or the partner.
 */
public class ReadListenerSet extends ListenerSet<ReadListenerSet.Listener> {

    public interface Listener {
        void onMessageReadBySelf(List<ConvReadCursor> cursors);

        void onMessageReadByPartner(List<ConvReadCursor> cursors);
    }

    public void onMessageReadBySelf(List<ConvReadCursor> cursors) {
        for (Listener listener : listeners()) {
            listener.onMessageReadBySelf(cursors);
        }
    }

    public void onMessageReadByPartner(List<ConvReadCursor> cursors) {
        for (Listener listener : listeners()) {
            listener.onMessageReadByPartner(cursors);
        }
    }
}
