/*
 * Uploads a local file to the content service in one raw POST. The token and folder come from the
 * live server through AuthUploadToken. The dentry id in the JSON answer becomes the returned
 * Dentry. All failures surface as exceptions to the caller.
 */
package com.nd.sdp.live.core.cs;

import com.nd.sdp.live.core.cs.request.AuthUploadToken;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Uploads the live module's files (cover pictures) to the content service.
 */
public final class CSHelper {

    private CSHelper() {
    }

    /** Uploads the file into the token's folder; answers the entry that the service made. */
    public static Dentry upload(String path, AuthUploadToken token) throws Exception {
        File file = new File(path);
        // Token, folder and file name are each URL-encoded, so spaces or '&' in a name cannot
        // split the query.
        String address = CsManager.CS_HOST + "/v0.1/upload?token="
                + URLEncoder.encode(token.getToken(IGetToken.TokenType.UPLOAD_NORMAL), "UTF-8")
                + "&path=" + URLEncoder.encode(token.getPath(), "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // try-with-resources closes the request body, which ends it, before the response code
            // is read.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            // Only 2xx passes: 201 / 100 is 2, while 302 / 100 is 3 and throws with the status.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("upload of " + path + " failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, answer);
            }
            // The answer must hold "dentry_id" as a UUID text. getString throws JSONException when
            // it is absent, and UUID.fromString throws IllegalArgumentException when it is
            // malformed.
            return new Dentry(UUID.fromString(new JSONObject(answer.toString("UTF-8")).getString("dentry_id")));
        } finally {
            // In finally, the connection is released on success and on every failure.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
