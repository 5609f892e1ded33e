package com.nd.sdp.im.transportlayer.aidl.outstream;

/**
 * A device that the user is signed in on.
 */
public class LoginDetailItem {
}
