package com.nd.sdp.im.transportlayer.aidl.outstream;

/**
 * How far a conversation was read.
 */
public class ConvReadCursor {
}
