/*
 * Hands the same list object of login details to every registered listener in registration order,
 * so a change one listener makes is seen by the next.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import java.util.List;

/**
 * Hears the devices that the user is signed in on.
 */
public class LoginDetailListenerSet extends ListenerSet<LoginDetailListenerSet.Listener> {

    public interface Listener {
        void onResponse(List<LoginDetailItem> items);
    }

    public void onResponse(List<LoginDetailItem> items) {
        for (Listener listener : listeners()) {
            listener.onResponse(items);
        }
    }
}
