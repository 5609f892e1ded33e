/*
 * Starts and stops the IM connection through the transport operator that TransportLayerFactory
 * holds, so init there must already have run.
 */
package com.nd.sdp.im.imcore.services;

import android.content.Context;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * Connects the signed-in user to the IM server, and disconnects.
 */
public class ConnectService {

    private final Context mContext;

    public ConnectService(Context context) {
        mContext = context;
    }

    /** Connects the signed-in user; false where no one is signed in. */
    public boolean startIM() {
        // The account's numeric uid reaches the transport as a decimal string. A missing account
        // or user stops here without touching the transport.
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null || user.getUser() == null) {
            return false;
        }
        return TransportLayerFactory.getInstance().getTransportOperator()
                .startIM(mContext, String.valueOf(user.getUser().getUid()));
    }

    public boolean stopIM() {
        return TransportLayerFactory.getInstance().getTransportOperator().stopIM();
    }
}
