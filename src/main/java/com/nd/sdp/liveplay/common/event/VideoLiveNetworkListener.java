/*
 * Callback for connectivity changes that a player passes on while attached.
 */
package com.nd.sdp.liveplay.common.event;

/**
 * Told of the network while the player plays: state 1 is a change of connectivity, with a
 * ConnectivityChanged.
 */
public interface VideoLiveNetworkListener {
    void onNetworkChange(int state, Object connectivityChanged, String account);
}
