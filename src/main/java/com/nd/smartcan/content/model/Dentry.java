package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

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
 * An entry (file) of the content service: its id, name, folder and scope. upload sends a local
 * file to the service under this entry's path and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {

    private static final String UPLOAD_URL = "http://cs.example/v0.1/upload";

    @JsonProperty("dentryId")
    private UUID mDentryId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("path")
    private String mPath;
    @JsonProperty("scope")
    private int mScope;

    public UUID getDentryId() {
        return mDentryId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Uploads the file in the session; the listener hears the start, the progress and the
     * service's answer (the stored entry as JSON) or the failure, which is also thrown.
     */
    public void upload(String localPath, ExtendUploadData extendUploadData, Context context, UUID session,
                       IDataProcessListener listener) throws IOException {
        String remoteUrl = UPLOAD_URL + "?session=" + session + "&path=" + URLEncoder.encode(mPath, "UTF-8")
                + "&name=" + URLEncoder.encode(mName, "UTF-8") + "&scope=" + mScope;
        listener.onNotifyBeginExecute(remoteUrl, localPath, false);
        try {
            File file = new File(localPath);
            HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setFixedLengthStreamingMode(file.length());
                long sent = 0;
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        listener.onNotifyProgress(remoteUrl, localPath, false, sent, file.length());
                    }
                }
                if (connection.getResponseCode() >= 300) {
                    throw new IOException("upload of " + localPath + " failed: HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        result.write(buffer, 0, n);
                    }
                }
                listener.onNotifyPostExecute(remoteUrl, localPath, false, result.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            listener.onNotifyPostFail(remoteUrl, localPath, false, e);
            throw e;
        }
    }

    public static class DentryBuilder {
        private int mScope;

        public DentryBuilder setScope(int scope) {
            mScope = scope;
            return this;
        }

        public Dentry build() {
            Dentry dentry = new Dentry();
            dentry.mScope = mScope;
            return dentry;
        }
    }
}
