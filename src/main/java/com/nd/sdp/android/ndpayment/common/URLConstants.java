/*
 * Request addresses with placeholders; getGlobalParam must run before a request so that ${uid} is
 * bound.
 */
package com.nd.sdp.android.ndpayment.common;

/**
 * The payment's addresses on the wallet server; ${key} parts are the values BaseParam gives.
 */
public final class URLConstants {

    /** The wallet's public key for the payment's certificate, encrypted (see PaymentCertDealingHelper). */
    public static final String MODULE_WALLET_CA_PUBLIC_KEY_REQUEST = "http://wallet.example/v0.1/certificates/public_key?uid=${uid}";

    private URLConstants() {
    }
}
