/*
 * Holds one process-wide flag that is false until setWebpEnable is called. It is volatile so a
 * value written on one thread is seen by readers on others.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

/**
 * Settings of the net disk that its component's properties give.
 */
public final class NetdiskGlobalParam {

    private static volatile boolean sWebpEnable;

    private NetdiskGlobalParam() {
    }

    public static void setWebpEnable(boolean enable) {
        sWebpEnable = enable;
    }

    /** Whether .webp files are shown as pictures. */
    public static boolean isWebpEnable() {
        return sWebpEnable;
    }
}
