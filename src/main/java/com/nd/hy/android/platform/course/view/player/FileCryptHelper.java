/*
 * Scrambles and restores downloaded files in place. encode XORs the first bytes with KEY and
 * appends MARK; decode finds MARK at the end, XORs the same bytes back and cuts MARK off. Since
 * XOR with one key undoes itself, decode after encode gives the file back byte for byte. A null
 * path, a missing file, a directory or an I/O failure leaves only a log line.
 */
package com.nd.hy.android.platform.course.view.player;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Keeps downloaded documents unreadable outside the app: encode scrambles a file's head in place
 * and marks it; decode restores a marked file. Both leave a file already in the asked state as it is.
 */
public final class FileCryptHelper {
    private static final byte[] MARK = "NDCRYPT1".getBytes(StandardCharsets.US_ASCII);
    /**
     * Only the first 1024 bytes are scrambled; the rest of a larger file stays as it is.
     */
    private static final int HEAD = 1024;
    private static final byte KEY = 0x5A;

    private FileCryptHelper() {
    }

    public static void encode(String path) {
        crypt(path, true);
    }

    public static void decode(String path) {
        crypt(path, false);
    }

    private static void crypt(String path, boolean encode) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Encoding a marked file or decoding an unmarked one does nothing, so repeated calls
            // never scramble twice.
            if (isMarked(file) == encode) {
                return;
            }
            // Example: a 300-byte file is encoded as 300 XORed bytes plus the 8-byte mark, 308 in
            // all; decode takes 308 - 8 = 300 and XORs min(1024, 300) = 300 bytes back.
            long length = encode ? file.length() : file.length() - MARK.length;
            byte[] head = new byte[(int) Math.min(HEAD, length)];
            file.seek(0);
            file.readFully(head);
            for (int i = 0; i < head.length; i++) {
                head[i] ^= KEY;
            }
            file.seek(0);
            file.write(head);
            if (encode) {
                file.seek(length);
                file.write(MARK);
            } else {
                file.setLength(length);
            }
        } catch (IOException e) {
            Log.e("FileCryptHelper", (encode ? "encode " : "decode ") + path, e);
        }
    }

    private static boolean isMarked(RandomAccessFile file) throws IOException {
        if (file.length() < MARK.length) {
            return false;
        }
        byte[] tail = new byte[MARK.length];
        file.seek(file.length() - MARK.length);
        file.readFully(tail);
        return java.util.Arrays.equals(tail, MARK);
    }
}
