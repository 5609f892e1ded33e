/*
 * Wraps Android's Base64 with default flags; malformed input throws IllegalArgumentException.
 */
package com.nd.sdp.android.ndpayment.util;

import android.util.Base64;

/**
 * Bytes of base64 text (line breaks allowed).
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
