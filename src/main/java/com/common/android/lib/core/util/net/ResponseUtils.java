/*
 * Turns an HTTP connection's headers and a response stream's bytes into text for error reports.
 * Both helpers return an empty string instead of failing when given null, and they share no state
 * between calls.
 */
package com.common.android.lib.core.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Reads what a response held, for error reports: "" when there is nothing to read.
 */
public final class ResponseUtils {
    /**
     * This limit is checked before each 1024-byte read, so reading stops at the first read that
     * brings the total to 4096 or more.
     */
    private static final int MAX_BODY = 4096;

    private ResponseUtils() {
    }

    /** The headers, one "name: value" a line. */
    public static String readHeaders(HttpURLConnection connection) {
        if (connection == null) {
            return "";
        }
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // getHeaderFields keeps the status line under a null key, which is skipped here. Each
            // value list is printed in List.toString form, e.g. "Content-Type: [text/plain]".
            if (header.getKey() != null) {
                headers.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
            }
        }
        return headers.toString();
    }

    /** The body's first 4 KB, as UTF-8 text. */
    public static String readBody(InputStream in) {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            // A read of -1 at the end of the stream ends the loop, and the bytes already read are
            // kept.
            for (int n; out.size() < MAX_BODY && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return out.toString();
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
