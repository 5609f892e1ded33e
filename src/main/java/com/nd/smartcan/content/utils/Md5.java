/*
 * Computes a file's MD5 by streaming it through a MessageDigest 8 KB at a time. It formats the 16
 * digest bytes as hex.
 */
package com.nd.smartcan.content.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of files, as 32 lower-case hex digits.
 */
public final class Md5 {
    private Md5() {
    }

    /** The file's MD5, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Stops when read answers -1 at end of file. A zero-length file leaves the digest
            // empty and still gives a hash.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" keeps the leading zero, so byte 0x0a becomes "0a" and the result is
                // always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing or unreadable file, or any other failure, yields null rather than an
            // exception.
            return null;
        }
    }
}
