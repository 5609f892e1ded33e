/*
 * Encrypts a token text with DES under a fixed key and returns the ciphertext as one Base64 line.
 * The same input always gives the same output.
 */
package com.nd.uc.account.internal.util;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DES cipher of the tokens that the SDK hands to other apps.
 */
public final class SecurityUtil {

    /** The 8-byte DES key shared with the service that takes the cloned tokens. */
    private static final byte[] DES_KEY = {'n', 'd', 'u', 'c', '_', 's', 'd', 'k'};

    private SecurityUtil() {
    }

    /** The text DES-encrypted (ECB, PKCS5 padding), in Base64. */
    public static String desEncrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
        // The text is taken as UTF-8 bytes, and PKCS5 padding rounds them up to 8-byte blocks: 5
        // bytes become 8, and 8 bytes become 16. NO_WRAP keeps the Base64 on one line with no
        // trailing newline.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
