/*
 * Computes a file's MD5 as hex and compares it with a server checksum, ignoring case and lost
 * leading zeros.
 */
package com.nd.apf.update;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of the downloaded and merged packages, checked against the server's checksums.
 */
public final class MD5 {
    private static final String TAG = MD5.class.getSimpleName();

    private MD5() {
    }

    /** The file's MD5 as 32 lower-case hex digits, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Reads in 8 KB blocks so a large package is never held in memory at once; the loop
            // ends at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps each byte's leading zero, so the 16 bytes always give 32 digits; a
                // byte 0x0a becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.w(TAG, "getFileMD5: " + e.getMessage());
            return null;
        }
    }

    /** Case is ignored, and a checksum that lost its leading zeros still matches. */
    public static boolean isMd5Match(String md5, String checksum) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(checksum)) {
            return false;
        }
        // Left-pads both values to 32 digits. A checksum "abc" becomes 29 zeros then "abc",
        // matching an MD5 that starts with those zeros. Longer strings are not cut.
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        while (checksum.length() < 32) {
            checksum = "0" + checksum;
        }
        return md5.equalsIgnoreCase(checksum);
    }
}
