/*
 * Drives the IM sign-in and sign-out through the app's login and logout events, and spins the
 * Robolectric main looper until the IM reaches the expected connection state. signIn logs in
 * through UCManager and registers a temporary observer that records the latest connection status.
 * It then fires the login event and waits for CONNECTED. signOut logs out, fires the logout event
 * and polls the transport layer until it reports no connection. Observer is an empty IIMObserver
 * that tests subclass.
 */
package com.nd.sdp.im;

import com.nd.sdp.im.transportlayer.BaseTransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/** Signing in as the app does (its login event connects the IM), and waiting for what follows. */
public final class ImTestSupport {

    private ImTestSupport() {
    }

    /** Signs the name in and waits until the IM is connected; answers the user's uid. */
    public static String signIn(String name) throws Exception {
        UCManager.getInstance().login(name, "", "");
        // A one-element array lets the anonymous observer write the status that the lambda in
        // waitFor reads. Only the latest status is kept, so CONNECTED must still be current when
        // it is checked.
        final IMConnectionStatus[] status = new IMConnectionStatus[1];
        IIMObserver observer = new Observer() {
            @Override
            public void onIMConnectionStatusChanged(IMConnectionStatus s) {
                status[0] = s;
            }
        };
        // Registered before the login event fires, so the status change that the event causes is
        // not missed.
        _IMManager.instance.addIMObserver(observer);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, null);
        waitFor(() -> status[0] == IMConnectionStatus.CONNECTED);
        _IMManager.instance.removeIMObserver(observer);
        // The uid of the user now signed in, as a String, the form ImPeer takes.
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }

    /** Signs out and waits until the IM is disconnected. */
    public static void signOut() {
        UCManager.getInstance().logout();
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGOUT, null);
        try {
            // The transport operator is cast to BaseTransportLayerManager to reach isConnected.
            waitFor(() -> !((BaseTransportLayerManager) TransportLayerFactory.getInstance().getTransportOperator()).isConnected());
        } catch (Exception e) {
            // Wrapped in an AssertionError so callers need not declare Exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper so queued main-thread work runs, then checks the
        // condition. The 20 ms sleep between rounds gives background threads time. An exception
        // from the condition propagates to the caller.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** An observer that hears nothing but what a test overrides. */
    public static class Observer implements IIMObserver {
        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus status) {
        }

        @Override
        public void onForceOffLine() {
        }

        @Override
        public void onMessageSend(ISDPMessage message) {
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String uid) {
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
        }
    }
}
