/*
 * The key is parsed again on each call; every block is encrypted on its own and the outputs are
 * joined.
 */
package com.nd.sdp.star.wallet.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a server's public key (X.509, base64), block by block (PKCS#1 padding).
 */
public final class RSAUtils {

    private RSAUtils() {
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // A block is the key size in bytes less the 11 bytes that PKCS#1 padding needs: a 2048-bit
        // key gives 256 - 11 = 245, so 300 bytes go as 245 and 55 and come out as 512. Empty data
        // gives an empty array.
        int block = cipher.getOutputSize(1) - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
