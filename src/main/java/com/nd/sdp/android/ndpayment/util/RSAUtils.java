/*
 * Turns a base64 X.509 public key into an RSA key, then decrypts the data one modulus-sized block
 * at a time with PKCS#1 padding and joins the plaintexts in order.
 */
package com.nd.sdp.android.ndpayment.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption of what the server encrypted with its private key, with its public key (X.509,
 * base64), block by block (PKCS#1 padding).
 */
public final class RSAUtils {

    private RSAUtils() {
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Each ciphertext block is as long as the modulus in bytes. A 1024-bit key gives 128, so
        // 256 bytes of data take two doFinal calls, and empty data gives an empty array.
        int block = ((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
