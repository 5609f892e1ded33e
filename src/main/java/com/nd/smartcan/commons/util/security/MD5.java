/*
 * Hashes text with MD5 and formats the 16 digest bytes as hex.
 */
package com.nd.smartcan.commons.util.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as lower-case hex.
 */
public final class MD5 {

    private MD5() {
    }

    /** The MD5 of the text's UTF-8 bytes, in 32 lower-case hex digits. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives the byte's unsigned value, e.g. -1 becomes 255 and prints as "ff",
                // so 16 bytes make 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this branch only wraps the
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
