/*
 * Holds the uid that an online query was about; toString prints only that uid.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

/**
 * Whether a user is online, as the server answers it.
 */
public class IMOnlineInfo {

    public String uid;

    @Override
    public String toString() {
        return "IMOnlineInfo{uid=" + uid + "}";
    }
}
