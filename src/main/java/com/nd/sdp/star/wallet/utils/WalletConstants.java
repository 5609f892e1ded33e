/*
 * Both fields are public, mutable and static, with no locking; they go back to these defaults each
 * time the process starts.
 */
package com.nd.sdp.star.wallet.utils;

/**
 * Values the wallet's screens and requests share.
 */
public final class WalletConstants {

    /** The name of the wallet's e-money, as the main screen set it last. */
    public static String ND_EMONEY_NAME = "";

    /**
     * The wallet's server environment: 5 and 8 are the https ones whose certificates the requests
     * pin (see WalletStarRequest); others are plain.
     */
    public static int WALLET_ENV = 0;

    private WalletConstants() {
    }
}
