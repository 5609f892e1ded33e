/*
 * Process-wide slot for the auth-failure callback. It is volatile, so a listener set on one thread
 * is seen by readers on others, and it is null until something sets it.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

/**
 * Holds the listener that the IM asks when the server refuses the user's token.
 */
public final class UCProxy {

    private static volatile IUCProxy.OnAuthListener sOnAuthListener;

    private UCProxy() {
    }

    public static IUCProxy.OnAuthListener getOnAuthListener() {
        return sOnAuthListener;
    }

    public static void setOnAuthListener(IUCProxy.OnAuthListener listener) {
        sOnAuthListener = listener;
    }
}
