/*
 * Converts text to Base64 and back, always through UTF-8 bytes. It uses the URL-safe alphabet and
 * no line breaks, so encoded values can sit in URLs or file names.
 */
package com.nd.hy.android.commons.util.code;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, without line breaks, safe in file names and URLs.
 */
public final class Base64Coder {

    private Base64Coder() {
    }

    public static String encodeString(String text) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/'. Padding '=' is still written because
        // NO_PADDING is not set.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String decodeString(String text) {
        // Needs the same flags as encodeString, or '-' and '_' would not decode.
        return new String(Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
