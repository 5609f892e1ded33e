/*
 * Holds WALLET_ENV, a mutable static that starts at 0 and that the payment requests read to pick
 * their environment.
 */
package com.nd.sdp.android.ndpayment.util;

/**
 * Values the payment's requests share.
 */
public final class NdPaymentConstants {

    /**
     * The wallet server's environment: 1, 2 and 5 are pre-release (their certificate), 5 and 8
     * speak SSL and TLSv1.2 (see PaymentStarRequest).
     */
    public static int WALLET_ENV = 0;

    private NdPaymentConstants() {
    }
}
