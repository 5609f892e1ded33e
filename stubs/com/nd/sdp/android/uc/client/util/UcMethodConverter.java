package com.nd.sdp.android.uc.client.util;

/**
 * Stand-in for the sign-in (UC) client's UcMethodConverter: an HTTP method's name as the number
 * the MAC signer takes (0 GET, 1 POST, 2 PUT, 3 DELETE).
 */
public final class UcMethodConverter {

    private UcMethodConverter() {
    }

    public static int convertToUcMethod(String method) {
        return java.util.Arrays.asList("GET", "POST", "PUT", "DELETE").indexOf(method.toUpperCase(java.util.Locale.US));
    }
}
